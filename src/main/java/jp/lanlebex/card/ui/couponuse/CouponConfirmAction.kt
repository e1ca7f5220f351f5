package jp.lanlebex.card.ui.couponuse

/**
 * The choice made in [DiagFragCouponDuplicateUseConfirm].
 */
enum class CouponConfirmAction {
    CANCEL,
    SHOW_USED_COUPON,
    USE_ONE_MORE_COUPON,
}
