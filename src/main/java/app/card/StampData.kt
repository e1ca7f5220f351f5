package app.card

/**
 * スタンプカードの詳細データを保持するクラス。
 */
data class StampData(
    val stampSerialId: Long,
    val stampFormatId: Int,
    val stampType: Int,
    val stampUserId: String?,
    val stampUserBarcodeUrl: String?,
    val issueCount: Int,
    val stampSum: Int,
    val stampSumTotal: Int,
    val rankStampCount: String?,
    val rankPlatinum: Boolean,
    val stampCardCount: Int,
    val availableUsePoint: Boolean,
    val usePointMin: Int,
    val usePointMax: Int,
    val description: String?,
    val lastIssuedDate: Long,
    val stampExpireDiv: Int,
    val stampExpireDate: Long,
    val stampExpireTerm: Int,
    val rankImageUrl1: String?,
    val rankString1: String?,
    val rankString2: String?,
    val stampRows: Int,
    val stampColumns: Int,
    val stampOnPicUrl: String?,
    val stampOffPicUrl: String?,
)
