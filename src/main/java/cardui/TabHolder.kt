/*
 * Serializable wrapper that carries a single CardTab value.
 */
package cardui

import java.io.Serializable
import jp.lanlebex.card.ui.card.FragCard.CardTab

class TabHolder(val tab: CardTab) : Serializable {

}
