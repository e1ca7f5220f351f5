/*
 * Builds a CardId from a calendar card entry's type, shop id and serial id.
 */
package jp.lanlebex.card.model;

import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CardIdFactory;

public final class CardEntryUtil {

    private CardEntryUtil() {
    }

    public static CardId toCardId(CardEntry entry) {
        return CardIdFactory.create(entry.type, entry.shopId, entry.serialId);
    }
}
