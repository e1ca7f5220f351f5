/*
 * Builds a serializable shop card that extends CardBase with shop details plus visit and coupon
 * counts. The primary constructor hands its first six parameters to CardBase and keeps the rest
 * itself. Two secondary constructors fill it from a CardInfo search result or from a recommended
 * Shop. The Shop path always uses card type 0, stamp format 0 and serial ID -1, the value
 * cardType() checks for map cards.
 */
package app.card

import app.coupon.Shop
import java.io.Serializable

/**
 * 店カード
 */
class ShopCard(
    cardType: Int,
    cardId: Int,
    cardSerialId: Long,
    stampFormatId: Int,
    name: String?,
    thumbnailUrl: String?,
    val shopName: String?,
    val shopId: Int,
    val shopThumbnail: String?,
    val latitude: Double?,
    val longitude: Double?,
    val lotteryDrawable: Boolean,
    val shopRank: Int?,
    val shopAddress: String?,
    val visitCount: Int,
    val couponCount: Int
) : CardBase(cardType, cardId, cardSerialId, stampFormatId, name, thumbnailUrl), Serializable {

    /**
     * Takes every field from the CardInfo except rank, address and the two counts, which come from
     * the arguments. The Long counts go through toInt(), so values beyond the Int range wrap
     * around instead of failing.
     */
    constructor(
        anyCardForSearch: CardInfo,
        shopRank: Int?,
        shopAddress: String?,
        visitCount: Long,
        couponCount: Long
    ) : this(
        anyCardForSearch.cardType,
        anyCardForSearch.cardId,
        anyCardForSearch.cardSerialId,
        anyCardForSearch.ownerType,
        anyCardForSearch.name,
        anyCardForSearch.thumbnailUrl,
        anyCardForSearch.address,
        anyCardForSearch.categoryId,
        anyCardForSearch.genre,
        anyCardForSearch.latitude,
        anyCardForSearch.longitude,
        anyCardForSearch.isHideRecommended,
        shopRank,
        shopAddress,
        visitCount.toInt(),
        couponCount.toInt()
    )

    // シリアルIDは -1 固定
    constructor(
        recommendShop: Shop
    ) : this(
        0,
        recommendShop.cardId,
        -1L,
        0,
        recommendShop.name,
        recommendShop.thumbnailUrl,
        recommendShop.address,
        recommendShop.categoryId,
        recommendShop.genre,
        recommendShop.lat,
        recommendShop.lon,
        recommendShop.hideRecommendedFlag != 0,
        recommendShop.recommendCategoryId,
        recommendShop.freeSpace,
        recommendShop.backgroundColor.toInt(),
        recommendShop.primaryColor.toInt()
    )
}
