/*
 * Loads a media thumbnail as a CacheDrawable. load() posts the work to LoaderThread's handler and
 * returns the result through a Handler created on the calling thread. On the loader thread the
 * cache key is built from the uri plus the file path and size read through the ContentResolver, so
 * a changed path or size at the same uri gives a new key. On a cache miss, the MINI_KIND thumbnail
 * for mediaId is fetched and stored. equalsRequest and isDrawableFor compare by the uri string,
 * which is also the key given to the drawable.
 */
package imageloader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import request.ImageRequest;

public class MediaThumbnailRequest implements ImageRequest {

    /**
     * Checked once at the start of the loader task, so a cancel after that point still delivers
     * the result.
     */
    volatile boolean cancelled = false;
    Context context;
    ContentResolver resolver;
    final BitmapDiskCache imageCache;
    long mediaId;
    String uri;

    public MediaThumbnailRequest(Context aContext, long aMediaId, String aPath) {
        context = aContext.getApplicationContext();
        resolver = aContext.getContentResolver();
        mediaId = aMediaId;
        uri = aPath;
        imageCache = BitmapDiskCache.getInstance(aContext);
    }

    private static String queryFilePath(ContentResolver resolver, String aPath) {
        String thumbnailKey = aPath;
        Cursor cursor = null;
        try {
            Uri attachmentUri = Uri.parse(aPath);
            cursor = resolver.query(attachmentUri, new String[]{"_data", MediaStore.MediaColumns.SIZE}, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (columnIndex >= 0) {
                thumbnailKey += "," + cursor.getString(columnIndex);
            }
            columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            if (columnIndex >= 0) {
                thumbnailKey += "," + cursor.getInt(columnIndex);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return thumbnailKey;
    }

    @Override
    public void load(final Callback callback) {
        // A null or empty uri returns without posting anything, so the callback never runs.
        if (uri == null || uri.equals("")) {
            return;
        }
        // The no-argument Handler binds to the calling thread's Looper, so load must be called on
        // a Looper thread, and the callback runs back on that thread.
        final Handler finisher = new Handler();
        LoaderThread.getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (cancelled) return;
                Bitmap thumbnail = null;
                String path = queryFilePath(resolver, uri);
                String key = BitmapDiskCache.hashKey(path);
                // The hashed key is computed from the extended key text, not from the bare uri.
                CachedBitmap cachedBitmap = imageCache.getBitmap(key);
                if (cachedBitmap == null) {
                    try {
                        // Any exception while fetching the thumbnail leaves it null, and a null
                        // thumbnail is not cached.
                        thumbnail = MediaStore.Images.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                    } catch (Exception e) {
                    }
                    if (thumbnail != null) {
                        imageCache.putBitmap(key, thumbnail, true);
                    }
                } else {
                    thumbnail = cachedBitmap.bitmap;
                }
                // The drawable is built even when thumbnail is null, and its key is the bare uri
                // rather than the cache key.
                final CacheDrawable result = new CacheDrawable(context.getResources(), thumbnail, uri);
                finisher.post(new Runnable() {
                    public void run() {
                        // Reports code 1 in every case, including when no thumbnail was obtained.
                        callback.onResult(1, result);
                    }
                });
            }
        });
    }

    @Override
    public boolean equalsRequest(ImageRequest obj) {
        if (!(obj instanceof MediaThumbnailRequest)) return false;
        MediaThumbnailRequest other = (MediaThumbnailRequest) obj;
        // Equality uses only the uri string; mediaId is not compared.
        return other.uri.equals(this.uri);
    }

    @Override
    public boolean isDrawableFor(Drawable dr) {
        if (dr == null || !(dr instanceof CacheDrawable)) {
            return false;
        }
        CacheDrawable cd = (CacheDrawable) dr;
        return cd.getKey().equals(uri);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

}
