/*
 * Loads a contact photo as a CacheDrawable for the ImageRequest interface. load() hands the decode
 * to LoaderThread's handler and returns the result through a Handler created on the calling
 * thread. The bitmap comes from opening uri through the ContentResolver, or, when there is no uri,
 * from the Photo data row queried by contactId. equalsRequest and isDrawableFor both compare by
 * key, which is the same string stamped on the CacheDrawable this request produces.
 */
package imageloader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import request.ImageRequest;

public class ContactPhotoRequest implements ImageRequest {

    /**
     * Set by cancel() on the caller's thread and read on the loader thread, hence volatile. It is
     * checked once, before any work starts, so a cancel after that point still lets the result be
     * delivered.
     */
    volatile boolean cancelled = false;
    final Context context;
    final ContentResolver resolver;
    final String key;
    final long contactId;
    final String uri;

    public ContactPhotoRequest(Context aContext, String aUri) {
        // Only the application context is kept; it supplies the Resources used to build the
        // CacheDrawable on the loader thread.
        context = aContext.getApplicationContext();
        resolver = aContext.getContentResolver();
        contactId = 0;
        uri = aUri;
        // key is the uri string, so two requests for the same uri are equal under equalsRequest,
        // and the drawable built with this key satisfies isDrawableFor.
        key = aUri;
    }

    /**
     * Returns the PHOTO blob of the first ContactsContract.Data row whose Photo _ID equals
     * contactId and whose MIME type is the photo item type. Returns null when no row matches, when
     * the cursor is null or when any exception is thrown; the finally block closes the cursor in
     * every case.
     */
    private byte[] queryPhotoBlob(Context context, long contactId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Photo._ID + "=? AND "
                            + ContactsContract.Contacts.Photo.MIMETYPE + "='"
                            + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
                    new String[]{String.valueOf(contactId)}, null
            );
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getBlob(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Photo.PHOTO));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void load(final Callback callback) {
        // With a zero id and a null or empty uri nothing is posted, and the callback is never
        // invoked.
        if (contactId == 0 && TextUtils.isEmpty(uri)) {
            return;
        }
        // The no-argument Handler binds to the calling thread's Looper, so load must be called on
        // a Looper thread, and the callback later runs on that same thread.
        final Handler finisher = new Handler();
        LoaderThread.getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (cancelled) return;
                Bitmap bitmap = null;
                if (uri != null) {
                    InputStream in = null;
                    // A missing file or a denied permission leaves bitmap null, and decodeStream
                    // also yields null for data it cannot decode; each of these paths ends in the
                    // failure code below.
                    try {
                        in = resolver.openInputStream(Uri.parse(uri));
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (FileNotFoundException e) {
                    } catch (SecurityException e) {
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } else {
                    byte[] blob = queryPhotoBlob(context, contactId);
                    if (blob != null) {
                        bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                    }
                }
                // Only a successfully decoded bitmap is wrapped; it is tagged with key so that
                // isDrawableFor recognises it later.
                final CacheDrawable result = (bitmap != null) ? new CacheDrawable(context.getResources(), bitmap, key) : null;
                finisher.post(new Runnable() {
                    public void run() {
                        // Reports 1 with the drawable when a bitmap was produced, otherwise 5 with
                        // null.
                        callback.onResult(result != null ? 1 : 5, result);
                    }
                });
            }
        });
    }

    @Override
    public boolean equalsRequest(ImageRequest obj) {
        // Requests of any other class never match, even when they carry the same uri string.
        if (!(obj instanceof ContactPhotoRequest)) return false;
        ContactPhotoRequest other = (ContactPhotoRequest) obj;
        return other.key.equals(this.key);
    }

    @Override
    public boolean isDrawableFor(Drawable dr) {
        if (dr == null || !(dr instanceof CacheDrawable)) {
            return false;
        }
        CacheDrawable cd = (CacheDrawable) dr;
        return cd.getKey().equals(key);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

}
