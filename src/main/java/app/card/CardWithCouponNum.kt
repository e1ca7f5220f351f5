package app.card

/**
 * カードとクーポン数の情報を保持するデータクラス。
 *
 * @property cardId カードID
 * @property name 店舗名
 * @property shopCardSerialId ショップカードシリアルID
 * @property thumbnailUrl カードサムネイルURL
 * @property numCoupon クーポン数
 */
data class CardWithCouponNum(
    val cardId: Int,
    val name: String,
    val shopCardSerialId: Long,
    val thumbnailUrl: String?,
    val numCoupon: Int,
)
