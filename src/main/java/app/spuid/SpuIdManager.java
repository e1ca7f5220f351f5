/*
 * Keeps one app-wide identifier consistent across three stores: private preferences, a file on
 * external storage, and a second preferences file followed by a BackupManager notice. Separately,
 * it derives HMAC-SHA1 hex hashes of the IdProvider ID and the Android ID. getInstance returns
 * null until init has run. Construction starts a background thread that fills hashedAdId, so
 * getHashedAdId can return null until that thread finishes. getSpuId lazily runs resolveSpuId,
 * which takes the first non-empty stored value, generates a UUID if there is none, and writes the
 * result back to every store holding a different value.
 */
package app.spuid;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.ids.IdProvider;

import jp.lanlebex.jiriri.DebugSettingsKt;

import org.apache.commons.codec.binary.Hex;

public class SpuIdManager {

    /**
     * Read once when the class loads, and only gates the Log.i calls.
     */
    static boolean debug = DebugSettingsKt.isDebugMode();
    static SpuIdManager instance = null;

    final Context context;
    /**
     * Volatile because the background thread writes it and other threads read it through
     * getHashedAdId. It stays null if the lookup throws or the ID is empty.
     */
    volatile String hashedAdId;
    /**
     * Cached result of resolveSpuId, guarded by the instance monitor that both synchronized
     * methods share.
     */
    String spuId;

    public static SpuIdManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new SpuIdManager(context);
    }

    public SpuIdManager(Context context) {
        this.context = context;
        startBackgroundLookup();
    }

    private void startBackgroundLookup() {
        // The thread is started from the constructor and never joined, so callers do not wait for
        // the hash.
        Thread t = new Thread(() -> computeHashedAdId());
        t.start();
    }

    private void computeHashedAdId() {
        // Any exception is swallowed, leaving hashedAdId null.
        try {
            IdProvider gpsPod = IdProvider.of(context);
            hashedAdId = hmacSha1Hex(gpsPod.getId());
        } catch (Exception e) {
        }
    }

    private String hmacSha1Hex(String data) {
        // Null or empty input yields null, not a hash of the empty string.
        if (TextUtils.isEmpty(data)) return null;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec("HMAC_KEY_PLACEHOLDER".getBytes("utf-8"), "HmacSHA1"));
            // The 20-byte SHA-1 MAC becomes 40 lowercase hex characters.
            return new String(Hex.encodeHex(mac.doFinal(data.getBytes("utf-8"))));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    public String generateNewId() {
        if (debug) {
            Log.i("spuid", "create new ID");
        }
        return UUID.randomUUID().toString();
    }

    public String getHashedAdId() {
        return hashedAdId;
    }

    public String getAndroidIdHash() {
        try {
            return hmacSha1Hex(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    public String getUnsetId() {
        return null;
    }

    public String getBackupSpuId() {
        SharedPreferences sp = context.getSharedPreferences("PREF_BACKEDUP", Context.MODE_PRIVATE);
        // The empty-string default lets resolveSpuId compare values with equals and never see
        // null.
        return sp.getString("SPUID", "");
    }
    public String getInternalSpuId() {
        SharedPreferences sp = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        return sp.getString("SPUID", "");
    }

    public String readStorageSpuId() {
        BufferedReader reader = null;
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zeetle/.zeetlecache");
        try {
            reader = new BufferedReader(new FileReader(file));
            String st = reader.readLine();
            if (st == null) return "";
            else return st;
        } catch (Exception e) {
            // A missing file, a permission error or any other failure is treated as "no ID" by
            // returning "".
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public synchronized String getSpuId() {
        // Only the first call resolves; the monitor is reentrant, so calling synchronized
        // resolveSpuId here does not block.
        if (spuId == null) resolveSpuId();
        return spuId;
    }

    public void saveBackupSpuId(String spuId) {
        SharedPreferences sp = context.getSharedPreferences("PREF_BACKEDUP", Context.MODE_PRIVATE);
        // apply commits asynchronously, so the write is not yet on disk when this returns.
        sp.edit().putString("SPUID", spuId).apply();
    }

    public void saveInternalSpuId(String spuId) {
        SharedPreferences sp = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        sp.edit().putString("SPUID", spuId).apply();
    }

    public void saveStorageSpuId(String spuId) {
        BufferedWriter pw = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zeetle/");
            // Failures of mkdirs or of the write are swallowed, so the storage copy can silently
            // stay absent.
            if (!dir.exists()) dir.mkdirs();
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zeetle/.zeetlecache");
            pw = new BufferedWriter(new FileWriter(file));
            pw.write(spuId);
            // The trailing newline keeps readLine in readStorageSpuId returning exactly the ID.
            pw.write("\n");
        } catch (Exception e) {
        } finally {
            if (pw != null) {
                try {
                    pw.close();
                } catch (IOException e) {
                }
            }
        }
    }

    // Picks the ID from internal prefs, then external storage, then backed-up prefs,
    // generating a new one if none exists, and writes it back wherever it differs.
    public synchronized void resolveSpuId() {
        if (debug)
            Log.i("spuid", "SpuIdManager: update()");

        String internalId = getInternalSpuId();
        String external = readStorageSpuId();
        String cloud = getBackupSpuId();

        if (debug) {
            Log.i("spuid", "internal=" + internalId);
            Log.i("spuid", "storage =" + external);
            Log.i("spuid", "cloud   =" + cloud);
        }

        // Priority is internal, then storage, then cloud, then a new UUID. Example: internal "",
        // storage "abc", cloud "xyz" gives "abc", and then internal and cloud are rewritten to
        // "abc".
        String result = internalId.equals("") ? external : internalId;
        result = result.equals("") ? cloud : result;
        result = result.equals("") ? generateNewId() : result;

        if (!result.equals(internalId)) {
            if (debug)
                Log.i("spuid", "saving to internal");
            saveInternalSpuId(result);
        }
        if (!result.equals(external)) {
            if (debug)
                Log.i("spuid", "saving to storage");
            saveStorageSpuId(result);
        }
        if (!result.equals(cloud)) {
            if (debug)
                Log.i("spuid", "saving to cloud");
            saveBackupSpuId(result);

            // Backup is only requested when the backed-up preferences actually changed.
            BackupManager bm = new BackupManager(context);
            bm.dataChanged();
        }
        // A direct call re-reads all three stores and replaces the cached value.
        spuId = result;
    }

}
