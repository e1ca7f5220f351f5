/*
 * Action state that records a selected card, a count, a time value and a highlight flag.
 */
package cardui

import jp.lanlebex.card.sdk.data.CardId

class CardSelection(val cardId: CardId, val count: Int, val time: Long,
        val highlighted: Boolean, enabled: Boolean) : ActionState(enabled) {}
