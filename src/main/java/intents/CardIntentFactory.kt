package intents

import android.content.Context
import android.content.Intent
import app.receive.CardItem
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.card.ActivityCard

/** Intents for a card received while another card screen is open. */
object CardIntentFactory {

    /**
     * Opens the received card's screen with the received item to handle. When it is the card
     * [shownId] already on screen (none from the home), [closeShown] is called so the new screen replaces that one.
     */
    @JvmStatic
    fun create(context: Context, shownId: CardId?, item: CardItem, closeShown: () -> Unit): Intent {
        val shopCard = item.shopCard
        val id = CardIdFactory.create(shopCard.cardType, shopCard.cardId, shopCard.shopCardSerialId)
        if (id.type == shownId?.type && id.shopId == shownId.shopId) {
            closeShown()
        }
        return ActivityCard.createIntentWithHandler(context, id, true, false, item)
    }
}
