/*
 * Prepares an image for upload either as the original bytes or as a smaller JPEG. The constructor
 * resolves a display name and reads only the image bounds. JPEGs larger than maxDimension on
 * either side are decoded through ThumbnailLoader and re-encoded at quality 90, while other images
 * are passed to a UriSource. Re-encoding happens once, on the first getLength or openStream call,
 * and its bytes are cached. Once failed is set, getLength returns 0 and openStream returns null.
 */
package app.share2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.api.UploadSource;
import app.thumbnail.ThumbnailLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;

public class ImageStreamSource implements UploadSource {
    /**
     * Limit in pixels on either side: a 4000x3000 JPEG exceeds it and is re-encoded, while an
     * 800x600 JPEG or a 4000x3000 PNG is sent unchanged.
     */
    static final int maxDimension = 1_200;

    final Context context;
    final Uri uri;
    /**
     * Non-null when the original bytes are sent; creating it reads the whole image once to measure
     * its length.
     */
    UriSource fallback;
    boolean failed;
    byte[] jpegBytes;
    String mimeType;
    String displayName;

    public ImageStreamSource(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;

        // Resolved before decoding, so a name is available even when the image can't be read.
        displayName = resolveDisplayName();

        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            // Only the dimensions and MIME type are decoded; no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception ex) {
            failed = true;
            return;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ex) {
                    ;
                }
            }
        }

        // BitmapFactory reports -1 sizes or a null MIME type for data it can't decode.
        if (options.outHeight < 0 || options.outWidth < 0 || options.outMimeType == null) {
            failed = true;
            return;
        }
        mimeType = options.outMimeType;

        // Oversized JPEGs are re-encoded at a reduced size; everything else is sent as is.
        if (options.outMimeType.equals("image/jpeg") &&
                (options.outHeight > maxDimension ||
                        options.outWidth > maxDimension)) {
            fallback = null;
        } else {
            fallback = new UriSource(context, uri);
        }
    }

    private String resolveDisplayName() {
        String name = null;
        Cursor cursor = null;
        try {
            // Tries the file name of the DATA path first, then DISPLAY_NAME, then TITLE.
            cursor = context.getContentResolver().query(
                    uri,
                    new String[]{
                            MediaStore.Images.ImageColumns.DATA,
                            MediaStore.Images.ImageColumns.SIZE,
                            MediaStore.Images.ImageColumns.DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.TITLE
                    },
                    null,
                    null,
                    null);

            if (cursor != null) {
                cursor.moveToFirst();
                int dataCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(dataCol);
                if (path != null) {
                    name = new File(path).getName();
                }

                if (name == null) {
                    dataCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                    if (dataCol >= 0) {
                        name = cursor.getString(dataCol);
                    }
                }

                if (name == null) {
                    dataCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE);
                    if (dataCol >= 0) {
                        name = cursor.getString(dataCol);
                    }
                }
            } else {
                // Without a cursor the URI is treated as a file URI; any other scheme throws, and
                // the name falls to the default.
                name = new File(new URI(uri.toString())).getName();
            }
        } catch (Exception ex) {
            // On an exception, the name found so far is kept, and an empty one gets the "image"
            // default below.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (TextUtils.isEmpty(name)) return "image";
        return name;
    }

    private void encodeThumbnail() {
        Bitmap bitmap = ThumbnailLoader.get(context).load(uri, maxDimension);
        if (bitmap == null) {
            failed = true;
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null bitmap or a failed compress marks the source failed, so encoding is not retried.
        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)) {
            jpegBytes = baos.toByteArray();
        } else {
            failed = true;
        }
    }

    @Override
    public int getLength() {
        if (failed) return 0;
        if (fallback != null) {
            return fallback.getLength();
        }
        if (jpegBytes == null) {
            encodeThumbnail();
        }
        return jpegBytes != null ? jpegBytes.length : 0;
    }

    @Override
    public int getMimeType() {
        return 0;
    }

    @Override
    public InputStream openStream() {
        if (failed) return null;
        if (fallback != null) {
            return fallback.openStream();
        }
        if (jpegBytes == null) {
            encodeThumbnail();
        }
        // Each call returns a new stream over the same cached bytes.
        return jpegBytes != null ? new ByteArrayInputStream(jpegBytes) : null;
    }

    public String getMimeType2() {
        // Holds the decoded input type; re-encoded images still report image/jpeg, since only
        // JPEGs are re-encoded.
        return mimeType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isFailed() {
        return failed;
    }
}
