/*
 * Stores, looks up and clears expiry entries in the invalid_action table, one row per action code.
 * Each method opens the database through a new RewardDbHelper and closes it before returning.
 */
package app.rewards.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import rewardmodel.InvalidAction;

public abstract class InvalidActionStore {
    public static long insertInvalidAction(Context context, InvalidAction invalidAction) {
        ContentValues values = new ContentValues();
        values.put("action_code", invalidAction.getActionCode());
        values.put("invalid_till", invalidAction.getInvalidTill());

        RewardDbHelper helper = new RewardDbHelper(context);
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            // action_code is the primary key, so CONFLICT_REPLACE overwrites any earlier row for
            // the same code. The result is the row id, or -1 on error.
            return db.insertWithOnConflict(
                    "invalid_action",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static InvalidAction findInvalidAction(Context context, String actionCode) {
        InvalidAction result = null;
        String selection = "action_code = ?";
        String[] args = {actionCode};

        RewardDbHelper helper = new RewardDbHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(
                "invalid_action",
                new String[]{"action_code", "invalid_till"},
                selection, args, null, null, null);
        try {
            // The primary key allows at most one match, so the loop runs once or not at all, and
            // with no match the method returns null.
            while (cursor.moveToNext()) {
                result = new InvalidAction();
                result.setInvalidTill(cursor.getLong(cursor.getColumnIndexOrThrow("invalid_till")));
                // The code is taken from the argument, which the selection requires to equal the
                // row's stored value.
                result.setActionCode(actionCode);
            }
        } catch (IllegalArgumentException e) {
            Log.w("ExampleLib", "Parse Error");
        } finally {
            cursor.close();
            db.close();
        }
        return result;
    }

    public static void deleteAllInvalidActions(Context context) {
        RewardDbHelper helper = new RewardDbHelper(context);
        try (SQLiteDatabase db = helper.getWritableDatabase()) {
            // A null where clause removes all rows.
            db.delete("invalid_action", null, null);
        }
    }
}
