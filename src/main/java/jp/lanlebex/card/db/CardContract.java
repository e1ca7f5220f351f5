package jp.lanlebex.card.db;

import android.net.Uri;

/** The user's own cards (card type 0) in the card table: cardId, shopCardSerialId, name, thumbnailUrl. */
public final class CardContract {

    public static final Uri CONTENT_URI = Uri.parse("content://" + CalendarProvider.AUTHORITY + "/card");

    private CardContract() {
    }
}
