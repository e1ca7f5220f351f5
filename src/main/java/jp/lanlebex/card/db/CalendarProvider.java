/*
 * A content provider over the card database for the calendar and card screens. Every query adds
 * the caller's selection and the provider's own conditions joined with AND, and runs against a
 * table or subquery picked by URI. Only alarms can be inserted or updated, and only alarms and
 * user events deleted. Each write notifies the root URI every cursor watches.
 */
package jp.lanlebex.card.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Serves the contracts the calendar and the card forms read (schedule, cards, shop cards,
 * alarms, the card table and cards' photos) from the card database.
 */
public class CalendarProvider extends ContentProvider {

    static final String AUTHORITY = "jp.lanlebex.jiriri.calendar";
    private static final Uri ROOT = Uri.parse("content://" + AUTHORITY);

    private static final int SCHEDULE = 1;
    private static final int CARD = 2;
    private static final int SHOP_CARD = 3;
    private static final int ALARM = 4;
    private static final int CARD_TABLE = 5;
    private static final int SHOP_IMAGE = 6;
    private static final int COUPON = 7;
    private static final int COUPON_CARDS = 8;

    /** The card table's columns under the names the card forms read. */
    private static final String CARD_TABLE_VIEW =
            "(SELECT name, visualContentsUrl, address, lat, lon, tel, freeSpace,"
            + " imageBackgroundColor AS backgroundColor, imagePrimaryColor AS primaryColor,"
            + " imageSecondaryColor AS secondaryColor, imageDetailColor AS detailColor,"
            + " cardId, shopCardSerialId, cardType, 0 AS ownerType FROM shop)";

    /**
     * Unmatched paths give NO_MATCH, which each method rejects with IllegalArgumentException.
     */
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        matcher.addURI(AUTHORITY, "schedule", SCHEDULE);
        matcher.addURI(AUTHORITY, "card", CARD);
        matcher.addURI(AUTHORITY, "shopcard", SHOP_CARD);
        matcher.addURI(AUTHORITY, "alarm", ALARM);
        matcher.addURI(AUTHORITY, "cardtable", CARD_TABLE);
        matcher.addURI(AUTHORITY, "shopimage", SHOP_IMAGE);
        matcher.addURI(AUTHORITY, "coupon", COUPON);
        matcher.addURI(AUTHORITY, "couponcards", COUPON_CARDS);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SupportSQLiteDatabase db() {
        return CalendarTables.open(getContext());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ArrayList<String> where = new ArrayList<>();
        ArrayList<Object> args = new ArrayList<>();
        if (selection != null) {
            where.add("(" + selection + ")");
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        }
        String table;
        switch (matcher.match(uri)) {
            case SCHEDULE:
                table = "(" + CalendarTables.SCHEDULE + ")";
                String year = uri.getQueryParameter("year");
                String month = uri.getQueryParameter("month");
                if (year != null && month != null) {
                    // The month's grid shows up to 6 days before the 1st and 14 days after the last.
                    Calendar from = Calendar.getInstance();
                    from.clear();
                    // month goes straight into Calendar.set, so it is zero-based; the bounds use
                    // the device's zone.
                    from.set(Integer.parseInt(year), Integer.parseInt(month), 1);
                    Calendar to = (Calendar) from.clone();
                    // Rows overlapping from the 1st minus 7 days up to, but excluding, the next
                    // month's 1st plus 15 days. Schedule rows have equal start and end, so this
                    // checks the start date.
                    from.add(Calendar.DAY_OF_MONTH, -7);
                    to.add(Calendar.MONTH, 1);
                    to.add(Calendar.DAY_OF_MONTH, 15);
                    where.add("eventDateEnd >= ? AND eventDateStart < ?");
                    args.add(from.getTimeInMillis());
                    args.add(to.getTimeInMillis());
                }
                if (sortOrder == null) sortOrder = "eventDateStart";
                break;
            case CARD:
                // The card route is the shop table limited to card type 0; the shop-card route
                // returns every row.
                table = "shop";
                where.add("cardType = 0");
                break;
            case SHOP_CARD:
                table = "shop";
                break;
            case ALARM:
                table = "alarm";
                break;
            case CARD_TABLE:
                table = CARD_TABLE_VIEW;
                break;
            case SHOP_IMAGE:
                table = "(SELECT url AS imageUrl, thumbnailUrl, memo, imageOrder, cardId, shopCardSerialId, cardType FROM shopImage)";
                if (sortOrder == null) sortOrder = "imageOrder";
                break;
            case COUPON:
                table = "coupon";
                break;
            case COUPON_CARDS:
                // The cards a coupon is for, with its coupon id.
                table = "(SELECT shop.cardId, shop.shopCardSerialId, shop.thumbnailUrl, shop.groupImageUrl, coupon.couponId"
                        + " FROM coupon JOIN shop ON shop.cardId = coupon.shopCardId)";
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        SupportSQLiteQueryBuilder qb = SupportSQLiteQueryBuilder.builder(table)
                .columns(projection)
                .orderBy(sortOrder);
        if (!where.isEmpty()) {
            qb.selection(String.join(" AND ", where), args.toArray());
        }
        Cursor c = db().query(qb.create());
        // Every cursor watches ROOT and every write notifies ROOT, so any change refreshes all
        // open queries.
        c.setNotificationUri(getContext().getContentResolver(), ROOT);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** An alarm inserted replaces the alarm of the same target. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) != ALARM) throw new IllegalArgumentException("Unknown uri " + uri);
        SupportSQLiteDatabase db = db();
        Integer type = values.getAsInteger("targetType");
        Long longId = values.getAsLong("targetLongId");
        String strId = values.getAsString("targetStrId");
        // Replacing keys on the string id when one is given, else on the long id. The target's old
        // alarm is deleted before the insert, keeping one alarm per target.
        if (strId != null) {
            db.delete("alarm", "targetType = ? AND targetStrId = ?", new Object[]{type, strId});
        } else {
            db.delete("alarm", "targetType = ? AND targetLongId = ?", new Object[]{type, longId});
        }
        long id = db.insert("alarm", SQLiteDatabase.CONFLICT_REPLACE, values);
        getContext().getContentResolver().notifyChange(ROOT, null);
        // The returned URI ends in the id insert returned.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    /** Deleting from the schedule deletes user events (and their alarms); only they are stored here. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n;
        switch (matcher.match(uri)) {
            case SCHEDULE:
                // The selection runs against cal_user's own columns, not the schedule's aliased
                // names.
                n = db().delete("cal_user", selection, selectionArgs);
                break;
            case ALARM:
                n = db().delete("alarm", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        getContext().getContentResolver().notifyChange(ROOT, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (matcher.match(uri) != ALARM) throw new IllegalArgumentException("Unknown uri " + uri);
        // Arguments are bound as given and the update does no conflict resolution.
        int n = db().update("alarm", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(ROOT, null);
        return n;
    }
}
