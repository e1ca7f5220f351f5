/*
 * Serializable wrapper carrying a CardId so it can be put into a Bundle.
 */
package app.source

import jp.lanlebex.card.sdk.data.CardId
import java.io.Serializable

class CouponOverflowMenuArg( val cardId: CardId ) : Serializable
