/*
 * Keeps a SQLite table of reward actions and checks each action's AES signature over its code and
 * date. encryptAction builds a RewardAction whose signature and IV come from a 256-bit key kept in
 * SecurePrefs. insertFailedAction stores such an action as a row, and listFailedActions reads rows
 * back into actions. verifyFailedAction decrypts the signature again and compares it with the
 * action's code and date. Every database method opens its own RewardDbHelper and closes the
 * database before returning, so callers need no setup or shared connection.
 */
package app.rewards.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.security.Key;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import base64.Base64Codec;
import crypto.CryptoException;
import rewardmodel.RewardAction;
import strings.LocalizedStrings;
import util.ActionDateFormat;
import util.CipherKeys;
import util.SecurePrefs;

public abstract class FailedActionStore {
    public static long countFailedActions(Context context) {
        RewardDbHelper helper = new RewardDbHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            // queryNumEntries counts every row in the table, so an empty table gives 0.
            return DatabaseUtils.queryNumEntries(db, "failedaction");
        } finally {
            db.close();
        }
    }

    public static long insertFailedAction(Context context, RewardAction action) {
        ContentValues values = new ContentValues();
        // Column names must match the failedaction schema in RewardDbHelper, where signature and
        // option are NOT NULL, so an action without them makes insert fail and return -1 instead
        // of a row id.
        values.put("actioncode", action.getActionCode());
        // The date is stored as text through ActionDateFormat, the same formatter that
        // listFailedActions parses with and verifyFailedAction compares against.
        values.put("date", ActionDateFormat.format(action.getDate()));
        values.put("signature", action.getSignature());
        values.put("option", action.getOption());

        SQLiteDatabase db = new RewardDbHelper(context).getWritableDatabase();
        try {
            return db.insert("failedaction", null, values);
        } finally {
            db.close();
        }
    }

    // The IV goes into the option field, the encrypted "code date" pair into the signature field.
    public static RewardAction encryptAction(Context context, String code, Date date) {
        RewardAction action = new RewardAction();
        action.setActionCode(code);
        action.setDate(date);
        // The signed text is the code and the formatted date joined by one space.
        // verifyFailedAction splits on spaces and needs exactly two parts, so a code or date text
        // that contains a space never verifies.
        String payload = code + " " + ActionDateFormat.format(date);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE, and no IV is passed, so the cipher makes its own;
            // getIV() reads that IV after encryption for the option field.
            cipher.init(1, obtainKey(context, 256, loadKeyString(context)));
            byte[] encrypted = cipher.doFinal(payload.getBytes());
            action.setOption(Base64Codec.encodeToString(cipher.getIV(), 0));
            action.setSignature(Base64Codec.encodeToString(encrypted, 0));
            return action;
        } catch (Exception e) {
            Log.w("ExampleLib", "Failed encryption");
            return null;
        }
    }

    // Creates and stores a new key when none has been saved yet.
    private static Key obtainKey(Context context, int keyBits, String existing) throws CryptoException {
        // keyBits is used only on this branch; an existing key string is decoded as saved,
        // whatever its length.
        if (existing == null) {
            byte[] keyBytes = CipherKeys.generateKeyBytes(keyBits);
            SecurePrefs.putString(
                    context,
                    LocalizedStrings.getInstance().getString("rewardactionaeskey"),
                    Base64Codec.encodeToString(keyBytes, 0));
            return CipherKeys.keyFromBytes(keyBytes);
        } else {
            return CipherKeys.keyFromString(existing);
        }
    }

    public static void deleteFailedAction(Context context, Integer id) {
        SQLiteDatabase db = new RewardDbHelper(context).getWritableDatabase();
        try {
            // The Integer is unboxed for Integer.toString, so a null id throws
            // NullPointerException before any delete.
            db.delete("failedaction", "_id=?", new String[]{Integer.toString(id)});
        } finally {
            db.close();
        }
    }

    public static void deleteAllFailedActions(Context context) {
        SQLiteDatabase db = new RewardDbHelper(context).getWritableDatabase();
        try {
            // A null where clause deletes every row.
            db.delete("failedaction", null, null);
        } finally {
            db.close();
        }
    }

    // Decrypts the signature with the stored IV and checks it against the action's code and date.
    public static boolean verifyFailedAction(Context context, RewardAction action) {
        String encrypted = action.getSignature();
        String code = action.getActionCode();
        String date = ActionDateFormat.format(action.getDate());
        // getOption() must be non-null, because it is read before the try; a null option throws
        // NullPointerException instead of returning false.
        byte[] iv = Base64Codec.decode(action.getOption().getBytes(), 0);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec spec = new IvParameterSpec(iv);
            // Mode 2 is Cipher.DECRYPT_MODE and needs the stored IV. obtainKey also makes and
            // stores a key on this path when none is saved.
            cipher.init(2, obtainKey(context, 256, loadKeyString(context)), spec);
            String[] parts = new String(cipher.doFinal(Base64Codec.decode(encrypted, 0))).split(" ");
            if (parts.length != 2) {
                return false;
            }
            // Example: decrypted text "A7 D" splits into "A7" and "D" and passes only if the
            // action code is "A7" and its formatted date is "D".
            return parts[0].equals(code) && date.equals(parts[1]);
        } catch (Exception e) {
            Log.w("ExampleLib", "Failed decryption");
            return false;
        }
    }

    public static List<RewardAction> listFailedActions(Context context) {
        List<RewardAction> result = new ArrayList<>();
        SQLiteDatabase db = new RewardDbHelper(context).getReadableDatabase();
        Cursor cursor = db.query(
                "failedaction",
                new String[]{"_id", "actioncode", "date", "signature", "option"},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                RewardAction action = new RewardAction();
                // Indices 0 to 4 follow the order of the projection above, not the table's column
                // order.
                action.setId(cursor.getInt(0));
                action.setActionCode(cursor.getString(1));
                action.setDate(ActionDateFormat.parse(cursor.getString(2)));
                action.setSignature(cursor.getString(3));
                action.setOption(cursor.getString(4));
                result.add(action);
            }
        } catch (ParseException e) {
            Log.w("ExampleLib", "Parse Error");
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        return result;
    }

    /**
     * Returns the Base64 key text that obtainKey saved; obtainKey treats null as no key yet.
     */
    private static String loadKeyString(Context context) {
        return SecurePrefs.getString(
                context,
                LocalizedStrings.getInstance().getString("rewardactionaeskey"));
    }
}
