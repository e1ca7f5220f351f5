package jp.lanlebex.card.db;

import android.net.Uri;

/** Every card in the card table: cardType, cardId, shopCardSerialId, name, thumbnailUrl. */
public final class ShopCardContract {

    public static final Uri CONTENT_URI = Uri.parse("content://" + CalendarProvider.AUTHORITY + "/shopcard");

    private ShopCardContract() {
    }
}
