/*
 * Keeps one process-wide disk cache of bitmaps, backed by DiskLruCache in the app's files
 * directory and capped at 10 MB. getInstance creates that single instance on first use, and its
 * constructor opens the cache. If opening fails, cache stays null, and from then on getStream and
 * getBitmap return null while putBitmap and remove do nothing. hashKey turns any string into a key
 * made only of lowercase letters. putBitmap compresses a bitmap into an entry as JPEG or PNG, and
 * getBitmap reads it back through getStream and reports whether the stored data was JPEG.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.logging.Logger;
import com.jakewharton.disklrucache.DiskLruCache;

public class BitmapDiskCache {
    /**
     * Shared by all hashKey calls, which lock on it because a MessageDigest keeps state between
     * updates; it stays null if neither algorithm can be created.
     */
    static MessageDigest digest;

    static {
        try {
            // SHA-1 is tried first and MD5 is only the fallback, so key length depends on which
            // one loaded.
            digest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e2) {
            }
        }
    }

    /**
     * Null when opening failed; every public method checks this before touching the cache.
     */
    private volatile DiskLruCache cache;

    private static BitmapDiskCache instance;

    private BitmapDiskCache(Context context) {
        try {
            cache = openCache(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private DiskLruCache openCache(Context context) throws IOException {
        // A value count of 1 means each entry holds a single stream at index 0, which getStream
        // and putBitmap use; the size cap is 10 * 1024 * 1024 = 10485760 bytes.
        return DiskLruCache.open(new File(context.getFilesDir(), "imagecache"), 1, 1, 10 * 1024 * 1024);
    }

    public static BitmapFactory.Options newBitmapOptions() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        try {
            Class<?> bitmap = opt.getClass();
            // The field is set by reflection only if it exists; any failure is swallowed and plain
            // default options are returned.
            Field f = bitmap.getField("inNativeAlloc");
            f.setBoolean(opt, true);
        } catch (Exception e) {
        }
        return opt;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; only the first caller's
     * context is used to open the cache.
     */
    public static synchronized BitmapDiskCache getInstance(Context context) {
        if (instance == null)
            instance = new BitmapDiskCache(context);
        return instance;
    }

    public static String hashKey(String key) {
        if (digest == null) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // A fixed suffix is appended before hashing, so the result differs from a plain hash of
        // the key.
        key += "minikind";
        byte[] hash;
        synchronized (digest) {
            digest.reset();
            hash = digest.digest(key.getBytes());
        }
        char[] buf = new char[hash.length * 2];
        for(int i = 0; i < hash.length; i++) {
            // Each byte becomes two letters from 'a' to 'p', high nibble first; for example byte
            // 0x3F gives 'd' then 'p', so a SHA-1 digest yields 40 letters and MD5 yields 32.
            buf[i*2] = (char) (((hash[i] >> 4) & 0xf) + 'a');
            buf[i*2+1] = (char) (((hash[i]) & 0xf) + 'a');
        }
        return new String(buf);
    }

    public void remove(String key) {
        // Null or empty keys are ignored rather than passed to DiskLruCache.
        if (key == null || key.equals(""))
            return;
        if (cache == null)
            return;
        try {
            cache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public CachedBitmap getBitmap(final String key) {
        InputStream stream;
        // Any exception while opening the entry is treated as a cache miss.
        try {
            stream = getStream(key);
        } catch (Exception ex) {
            return null;
        }

        if (stream == null)
            return null;

        Bitmap bitmap = null;
        BitmapFactory.Options opts = newBitmapOptions();
        // RGB_565 uses two bytes per pixel and has no alpha, and dithering is turned on to soften
        // the reduced colour depth.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inDither = true;
        System.currentTimeMillis();
        bitmap = BitmapFactory.decodeStream(stream, null, opts);
        try {
            // The stream is closed whether or not decoding worked, before a null bitmap is turned
            // into a null result.
            stream.close();
        } catch (IOException e) {
        }
        System.currentTimeMillis();
        if (bitmap == null) {
            return null;
        }

        // The JPEG flag comes from the decoded MIME type, so a caller can store the bitmap again
        // in the same format.
        return new CachedBitmap(bitmap, "image/jpeg".equals(opts.outMimeType));
    }

    public InputStream getStream(String key) {
        if (cache == null) {
            return null;
        }
        try {
            // A null snapshot means no readable entry exists for the key; the caller owns the
            // returned stream and must close it, as getBitmap does.
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null)
                return null;
            return snapshot.getInputStream(0);
        } catch (IOException ex) {
            return null;
        }
    }

    public void putBitmap(String key, Bitmap bitmap, boolean jpeg) {
        if (cache == null)
            return;
        try {
            // edit returns null while another edit of the same key is open, and in that case the
            // write is skipped.
            DiskLruCache.Editor editor = cache.edit(key);
            if (editor == null)
                return;
            OutputStream os = editor.newOutputStream(0);
            // JPEG uses quality 85; PNG is lossless, so its quality argument of 100 has no effect.
            if (jpeg)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            else
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            // The stream is closed before commit so that all compressed bytes are written when the
            // entry is published.
            os.close();
            editor.commit();
        } catch (IOException ex) {
            Logger.info("failed to write bitmap to cache");
            //ignore this exception
        }
    }
}
