package jp.lanlebex.card.ui.terminalpush

import jp.co.dorsario.gcm.terminalpush.PushMessageFromTerminal
import jp.co.dorsario.gcm.terminalpush.PushUsedCoupon

/** A used-coupon push as the terminal-push screen lists it: the pushed coupon with the name of its shop. */
class PushUsedCouponMessage(val coupon: PushUsedCoupon, val shop: String?) : PushMessageFromTerminal()
