/*
 * Wraps a CardId so it can travel as a Serializable value.
 */
package app.history

import java.io.Serializable
import jp.lanlebex.card.sdk.data.CardId

class CardIdHolder(val cardId: CardId) : Serializable
