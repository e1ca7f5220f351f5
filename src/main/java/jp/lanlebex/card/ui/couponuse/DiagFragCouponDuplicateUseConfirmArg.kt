package jp.lanlebex.card.ui.couponuse

import java.io.Serializable

/**
 * When the same coupon was used last (epoch ms) and the points one use takes (0 or -1: none).
 */
class DiagFragCouponDuplicateUseConfirmArg(val time: Long, val points: Int) : Serializable
