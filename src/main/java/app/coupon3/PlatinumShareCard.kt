/*
 * Builds a share card for a stamp's platinum rank from an Order, the card's basic info and an
 * optional coupon.
 */
package app.coupon3

import app.card.CardBasicInfo
import app.card.scaleAlpha
import app.card.CouponSummary
import app.common.Callback
import app.model.Order

class PlatinumShareCard(
    val title: String?,
    val subtitle: String?,
    val isPrivate: Boolean,
    val image: String?,
    val width: Int, val height: Int, val innerWidth: Int, val innerHeight: Int,
    val canShare: Boolean,
    val onPlatinumShareClicked: Callback) {
    companion object Factory {
        /**
         * The four Int size slots take colour values from cardBasicInfo. The last one is
         * primaryColor passed through scaleAlpha at 0.7. For canShare, a null rankPlatinum becomes
         * 0, which gives false.
         */
        fun create (stamp: Order, cardBasicInfo: CardBasicInfo, coupon: CouponSummary?, onPlatinumShareClicked: Callback): PlatinumShareCard {
            // isPrivate needs rankPlatinum exactly 0, so null gives false; canShare needs
            // rankPlatinum 1 and a non-null coupon.
            return PlatinumShareCard(
                stamp.title,
                stamp.rankString1,
                stamp.rankPlatinum==0,
                stamp.rankImageUrl1,
                cardBasicInfo.imageBackgroundColor,cardBasicInfo.imagePrimaryColor, cardBasicInfo.imageBackgroundColor, scaleAlpha(cardBasicInfo.imagePrimaryColor, 0.7f),
                ((stamp.rankPlatinum?:0)==1)&&(coupon!=null),
                onPlatinumShareClicked
            )
        }
    }
}
