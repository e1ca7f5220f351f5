/*
 * Supplies an upload from a content URI. The constructor measures the content by reading it
 * through with a 1 MiB buffer, and any failure there leaves the length at 0. Each openStream call
 * opens a new stream. A missing file returns null, and other failures are recorded to Crashlytics
 * before returning null.
 */
package app.share2;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.api.UploadSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UriSource implements UploadSource {
    final Context context;
    final Uri uri;
    final int length;

    public UriSource(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        int len;
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            len = 0;
            // The data is only counted, not kept; openStream reads it again from the start.
            byte[] buf = new byte[1024 * 1024];
            while (true) {
                int n = stream.read(buf);
                if (n == -1) break;
                len += n;
            }
        } catch (Exception ex) {
            // A failed read discards any partial count.
            len = 0;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    ;
                }
            }
        }

        length = len;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public int getMimeType() {
        return 0;
    }

    @Override
    public InputStream openStream() {
        try {
            return context.getContentResolver().openInputStream(uri);
        } catch (final FileNotFoundException ex) {
            return null;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        }
    }
}
