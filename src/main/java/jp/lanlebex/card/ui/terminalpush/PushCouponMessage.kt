package jp.lanlebex.card.ui.terminalpush

import jp.co.dorsario.gcm.terminalpush.PushCoupon
import jp.co.dorsario.gcm.terminalpush.PushMessageFromTerminal

/** An issued-coupon push as the terminal-push screen lists it: the pushed coupon with the name of its shop. */
class PushCouponMessage(val coupon: PushCoupon, val shop: String?) : PushMessageFromTerminal()
