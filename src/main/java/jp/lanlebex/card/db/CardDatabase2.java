package jp.lanlebex.card.db;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import imageloader.BitmapDiskCache;
import imageloader.CachedBitmap;

import jp.lanlebex.card.model.StampCardInfo;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CardIdFactory;

/**
 * Card look-ups the calendar makes on the card table (by card type and shop card serial id).
 */
public final class CardDatabase2 {

    private CardDatabase2() {
    }

    /** The card's name and thumbnail URL; empty strings when the card is not stored. */
    private static String[] loadNameAndThumbnail(Context context, CardId cardId) {
        String[] ret = {"", ""};
        Cursor c = DbQueryBuilder.forCard(cardId).select(new String[]{"name", "thumbnailUrl"}).query(context);
        if (c == null) return ret;
        try {
            if (c.moveToFirst()) {
                ret[0] = c.getString(0);
                ret[1] = c.getString(1);
            }
        } finally {
            c.close();
        }
        return ret;
    }

    public static String getCardName(Context context, CardId cardId) {
        Cursor c = DbQueryBuilder.forCard(cardId).select(new String[]{"name"}).query(context);
        if (c == null) return null;
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** The stored card of this type and shop card serial id, with its master id; null when not stored. */
    public static CardId findCardId(Context context, CardId cardId) {
        Cursor c = DbQueryBuilder.forCard(cardId).select(new String[]{"cardId"}).query(context);
        if (c == null) return null;
        try {
            return c.moveToFirst() ? CardIdFactory.create(cardId.getType(), c.getInt(0), cardId.getSerialId()) : null;
        } finally {
            c.close();
        }
    }

    /** The stored stamp card with this stamp serial id; null when not stored. */
    public static StampCardInfo getStampCardInfo(Context context, long stampSerialId) {
        Cursor c = CardDatabase.getInstance(context).getOpenHelper().getReadableDatabase()
                .query("SELECT stampType FROM stamp WHERE stampSerialId = ?", new Object[]{stampSerialId});
        try {
            return c.moveToFirst() ? new StampCardInfo(c.getInt(0)) : null;
        } finally {
            c.close();
        }
    }

    /** The card's logo from the image cache, or null when not cached (read through the card contract, so it may run on the main thread). */
    public static Bitmap getCardImage(Context context, CardId cardId) {
        String url = loadNameAndThumbnail(context, cardId)[1];
        if (url == null || url.isEmpty()) return null;
        CachedBitmap cached = BitmapDiskCache.getInstance(context).getBitmap(BitmapDiskCache.hashKey(url));
        return cached == null ? null : cached.bitmap;
    }

    /** The card with its master id filled in from the card table; unchanged when not stored. */
    public static CardId resolve(Context context, CardId cardId) {
        Cursor c = DbQueryBuilder.forCard(cardId).select(new String[]{"cardId"}).query(context);
        if (c == null) return cardId;
        try {
            if (c.moveToFirst()) {
                return CardIdFactory.create(cardId.getType(), c.getInt(0), cardId.getSerialId());
            }
            return cardId;
        } finally {
            c.close();
        }
    }

    /** [name, thumbnail URL] of the card whose item (serial id) the calendar shows. */
    public static String[] loadBalanceCard(Context context, CardId cardId, long serialId) {
        return loadNameAndThumbnail(context, cardId);
    }

    public static String[] loadTransitCard(Context context, CardId cardId, long serialId) {
        return loadNameAndThumbnail(context, cardId);
    }

    /** [shop name, image URL] of the shop issuing the coupon. */
    public static String[] getCouponShopInfo(Context context, CardId cardId, long couponSerialId) {
        return loadNameAndThumbnail(context, cardId);
    }

    public static String[] getCampaignShopInfo(Context context, CardId cardId, long campaignId) {
        return loadNameAndThumbnail(context, cardId);
    }
}
