package jp.lanlebex.card.db;

import android.net.Uri;

/**
 * The user's cards with their details: name, visualContentsUrl, address, lat, lon, tel, freeSpace,
 * background/primary/secondary/detailColor, cardId, shopCardSerialId, cardType, ownerType (0: the
 * user's own).
 */
public final class CardTable {

    public static final Uri CONTENT_URI = Uri.parse("content://" + CalendarProvider.AUTHORITY + "/cardtable");

    private CardTable() {
    }
}
