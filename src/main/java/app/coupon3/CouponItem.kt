/*
 * Pairs a CouponItem2 summary with a title, a subtitle, a moved flag and an optional click action.
 * Each factory calls the CouponItem2 builder that fits its kind of coupon, then picks which text
 * fields become the title and subtitle. Only fromTransferCoupon sets a computed moved flag and a
 * click action. Every other factory passes false and null, so those items take their interaction
 * only from the listeners handed to CouponItem2.
 */
package app.coupon3

import android.content.Context
import app.card.CouponSummary
import app.card.TransferPermission
import app.card.splitCouponText
import app.coupon.Coupon2
import app.mission.Mission
import app.model.Order

class CouponItem(val summary: CouponItem2, val title: String?, val subtitle: String?, val moved: Boolean, val onClick: (() -> Unit)?) {
    companion object Factory {
        fun fromCouponAndStamp(ctx: Context,
                               coupon: CouponSummary,
                               stamp: Order,
                               useButtonClickListener: (CouponSummary) -> Unit,
                               secondaryListener: ((CouponSummary) -> Unit)?): CouponItem {
            // The stamp order goes to CouponItem2 along with the coupon; the caller's use and
            // secondary listeners are passed on there, and this item keeps no click action of its
            // own.
            val summary = CouponItem2.createStampCoupon(
                    ctx,
                    coupon,
                    stamp,
                    false,
                    {},
                    useButtonClickListener,
                    secondaryListener)
            return CouponItem(
                    summary,
                    title = coupon.noticeMessage,
                    subtitle = coupon.message1,
                    false,
                    null
            )
        }

        fun fromTransferCoupon(ctx: Context, coupon: CouponSummary,
                               useButtonClickListener: (CouponSummary) -> Unit,
                               secondaryListener: ((CouponSummary) -> Unit)?,
                               transferListener: ((CouponSummary) -> Unit)?,
                               extraListener: ((CouponSummary) -> Unit)?): CouponItem {
            val summary = CouponItem2.createCoupon(
                    ctx,
                    coupon,
                    false,
                    {},
                    useButtonClickListener,
                    secondaryListener,
                    extraListener)
            // With a web coupon code, the title is the second element of the pair splitCouponText
            // returns for the code and the notice message; without one, the notice message is used
            // whole.
            val message = if (coupon.webCouponCode != null) splitCouponText(coupon.webCouponCode, coupon.noticeMessage).second else coupon.noticeMessage
            // Only a movable coupon with a serial id that is fixed can be transferred
            val showDetailButton = coupon.transferType == TransferPermission.MOVE
                    .code && coupon.couponSerialId != -1L && coupon.fixed == 1
            // moved carries showDetailButton. onClick is always non-null here, even when
            // transferListener is null, because invokeListener then does nothing.
            return CouponItem(
                    summary,
                    title = message,
                    subtitle = coupon.message1,
                    showDetailButton,
                    { invokeListener(transferListener, coupon) })
        }

        /**
         * For a mission step, the step description becomes the title and the step code the
         * subtitle; there is no click action.
         */
        fun fromStoreCoupon(ctx: Context, cur: Mission.StampCard, stage: Mission.Stage, coupon: Mission.Step): CouponItem {
            val summary = CouponItem2.createSpecialCoupon(ctx, cur, stage, coupon) {}
            val title = coupon.stepDescription
            val subtitle = coupon.stepCode
            return CouponItem(summary, title, subtitle, false, null)
        }


        /**
         * The safe call makes a null listener a silent no-op instead of a crash.
         */
        private fun invokeListener(listener: ((CouponSummary) -> Unit)?, coupon: CouponSummary) {
            listener?.invoke(coupon)
        }

        fun fromLottery(ctx: Context, coupon: Coupon2): CouponItem {
            val summary = CouponItem2.createWelcomeCoupon(ctx, coupon) {}
            val title = coupon.message
            val subtitle = coupon.noticeMessage
            return CouponItem(summary, subtitle, title, false, null)
        }

        /**
         * Message coupons use the notice message as title and message1 as subtitle, the same pair
         * fromCouponAndStamp uses.
         */
        fun fromCoupon(ctx: Context, coupon: CouponSummary): CouponItem {
            val summary = CouponItem2.createMessageCoupon(ctx, coupon) {}
            return CouponItem(
                    summary,
                    title = coupon.noticeMessage,
                    subtitle = coupon.message1,
                    false,
                    null);
        }
    }

}
