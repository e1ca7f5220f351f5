package app.coupon2

import app.receive.CardItem
import jp.lanlebex.jiriri.ZErr

/**
 * The outcome of a point use: the error (null on success), the stamp history serial id of the
 * use (0 on failure) and the card as the server sent it back.
 */
data class PointResult(val error: ZErr?, val point: Long, val cardItem: CardItem?)
