/*
 * Builds TransferItem values from a file path or a content URI, resolving a display name and, when
 * none is given, a MIME type guessed from the file extension.
 */
package app.share;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.share2.FileVCardSource;
import app.share2.UriSource;
import app.ui.MimeTypes;

import java.io.File;

public abstract class TransferItems {
    /**
     * The URI is a file URI built from filePath, and the content comes from a FileVCardSource on
     * the same path. The name and mimeType arguments are used unchanged.
     */
    public static TransferItem fromFile(String name, String mimeType, String filePath) {
        String uri = Uri.fromFile(new File(filePath)).toString();
        return new TransferItem(uri, name, mimeType, new FileVCardSource(filePath));
    }

    public static TransferItem fromUri(Context context, Uri uri, String mimeType) {
        String fileName;

        // Non-file URIs are resolved through the content resolver. The _data column is tried
        // first, then _display_name, then the literal name unknown, and the last path element of
        // the result becomes the name.
        if (!uri.toString().startsWith("file://")) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex("_data");
                String filePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;

                if (TextUtils.isEmpty(filePath)) {
                    columnIndex = cursor.getColumnIndex("_display_name");
                    filePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                }
                if (TextUtils.isEmpty(filePath)) {
                    filePath = "unknown";
                }

                fileName = new File(filePath).getName();

                if (mimeType == null) {
                    mimeType = MimeTypes.mimeTypeOf(MimeTypes.extensionOf(filePath));
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            fileName = uri.getLastPathSegment();
            if (mimeType == null) {
                mimeType = MimeTypes.mimeTypeOf(MimeTypes.extensionOf(uri.toString()));
            }
        }
        return new TransferItem(uri.toString(), fileName, mimeType, new UriSource(context, uri));
    }
}
