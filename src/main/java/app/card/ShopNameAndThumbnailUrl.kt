package app.card

/**
 * ショップ名とサムネイルURLの情報を保持するデータクラス。
 *
 * @property name ショップ名
 * @property thumbnailUrl サムネイルURL
 */
data class ShopNameAndThumbnailUrl(
    val name: String,
    val thumbnailUrl: String,
)
