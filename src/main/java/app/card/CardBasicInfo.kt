package app.card

/**
 * カードの基本情報を保持するデータクラス。
 *
 * @property cardType カードタイプ
 * @property cardId カードID
 * @property shopCardSerialId ショップカードシリアルID
 * @property thumbnailUrl サムネイルURL
 * @property visualContentsUrl ビジュアルコンテンツURL
 * @property name カード名
 * @property imageBackgroundColor 背景色
 * @property imagePrimaryColor プライマリカラー
 * @property imageSecondaryColor セカンダリカラー
 * @property imageDetailColor ディテールカラー
 * @property enabledMessage メッセージ有効化
 * @property enabledCoupon クーポン有効化
 * @property stampSerialId スタンプシリアルID
 * @property stampType スタンプタイプ
 * @property stampFormatId スタンプフォーマットID
 * @property serviceStatus サービスステータス
 * @property serviceDeleteDate サービス削除日
 * @property outsideSpQueryUrl 外部SPクエリURL
 * @property outsideSpDispName 外部SP表示名
 * @property outsideSpDispType 外部SP表示タイプ
 */
data class CardBasicInfo(
    var cardType: Int,
    val cardId: Int,
    val ownerType: Int,
    val shopCardSerialId: Long,
    val thumbnailUrl: String?,
    val visualContentsUrl: String?,
    val name: String?,
    val imageBackgroundColor: Int,
    val imagePrimaryColor: Int,
    val imageSecondaryColor: Int,
    val imageDetailColor: Int,
    val enabledMessage: Boolean,
    val enabledCoupon: Boolean,
    val stampSerialId: Long,
    val stampType: Int,
    val stampFormatId: Int?,
    val serviceStatus: String,
    val serviceDeleteDate: String?,
    val outsideSpQueryUrl: String?,
    val outsideSpDispName: String?,
    val outsideSpDispType: String?,
)
