package app.card

/**
 * カードとクーポン使用履歴の情報を保持するデータクラス。
 *
 * @property cardId カードID
 * @property name 店舗名
 * @property shopCardSerialId ショップカードシリアルID
 * @property thumbnailUrl カードサムネイルURL
 */
data class CardForUsedCouponHistory(
    val cardId: Int,
    val name: String,
    val shopCardSerialId: Long,
    val thumbnailUrl: String?,
)
