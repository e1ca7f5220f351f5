package jp.lanlebex.card.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import jp.lanlebex.card.sdk.data.Card;
import jp.lanlebex.card.sdk.data.CardData;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.card.sdk.data.PhotoEntry;

/**
 * Saves a card the user made, with its photos, into the card database as a card of type 1: a new
 * one under the next card id, an edited one (CardData id) over its old rows. Photos whose files
 * are gone are left out. The extras of the save's result go into the given intent: "card" and
 * "isSomeImageRemoved".
 */
public final class UserCardWriter {

    private static final int USER_CARD_TYPE = 1;

    private UserCardWriter() {
    }

    /** Colours are ARGB in a long's low 32 bits. */
    public static void save(Context context, CardData card, long backgroundColor, long primaryColor,
                            long secondaryColor, long detailColor, Intent result) {
        SupportSQLiteDatabase db = CalendarTables.open(context);
        int cardId = card.id;
        long serialId;
        boolean isNew = cardId == 0;
        if (isNew) {
            cardId = (int) single(db, "SELECT IFNULL(MAX(cardId), 0) + 1 FROM shop WHERE cardType = ?", USER_CARD_TYPE);
            serialId = single(db, "SELECT IFNULL(MAX(shopCardSerialId), 0) + 1 FROM shop WHERE cardType = ?", USER_CARD_TYPE);
        } else {
            serialId = single(db, "SELECT shopCardSerialId FROM shop WHERE cardType = ? AND cardId = ?", USER_CARD_TYPE, cardId);
        }

        ContentValues v = new ContentValues();
        v.put("cardType", USER_CARD_TYPE);
        v.put("cardId", cardId);
        v.put("shopCardSerialId", serialId);
        v.put("name", card.name);
        v.put("address", card.address);
        v.put("lon", card.lon);
        v.put("lat", card.lat);
        v.put("tel", card.phone);
        v.put("freeSpace", card.memo);
        v.put("visualContentsUrl", card.imageUri);
        v.put("thumbnailUrl", card.imageUri);
        v.put("imageBackgroundColor", backgroundColor);
        v.put("imagePrimaryColor", primaryColor);
        v.put("imageSecondaryColor", secondaryColor);
        v.put("imageDetailColor", detailColor);
        v.put("modifyDate", System.currentTimeMillis());
        Object[] key = {USER_CARD_TYPE, cardId};
        if (isNew) {
            v.put("createDate", System.currentTimeMillis());
            db.insert("shop", SQLiteDatabase.CONFLICT_NONE, v);
        } else {
            db.update("shop", SQLiteDatabase.CONFLICT_NONE, v, "cardType = ? AND cardId = ?", key);
            db.delete("shopImage", "cardType = ? AND cardId = ?", key);
        }

        boolean removed = false;
        int order = 0;
        for (PhotoEntry photo : card.images) {
            Uri uri = photo.uri != null ? Uri.parse(photo.uri) : null;
            if (uri == null || ("file".equals(uri.getScheme()) && !new File(uri.getPath()).exists())) {
                removed = true;
                continue;
            }
            ContentValues p = new ContentValues();
            p.put("url", photo.uri);
            p.put("thumbnailUrl", photo.uri);
            p.put("memo", photo.comment);
            p.put("imageOrder", order++);
            p.put("cardId", cardId);
            p.put("shopCardSerialId", serialId);
            p.put("cardType", USER_CARD_TYPE);
            db.insert("shopImage", SQLiteDatabase.CONFLICT_NONE, p);
        }
        context.getContentResolver().notifyChange(CardTable.CONTENT_URI, null);
        // Written past Room: its live queries (the home's deck) hear of it from the invalidation tracker.
        CardDatabase.getInstance(context).getInvalidationTracker().refreshVersionsAsync();

        result.putExtra("card", new Card(CardIdFactory.create(USER_CARD_TYPE, cardId, serialId), card.name));
        result.putExtra("isSomeImageRemoved", removed);
    }

    private static long single(SupportSQLiteDatabase db, String sql, Object... args) {
        try (Cursor c = db.query(sql, args)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }
}
