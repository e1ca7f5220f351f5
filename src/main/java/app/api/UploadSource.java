/*
 * Supplies an upload's input stream, its length and a numeric MIME type.
 */
package app.api;

import java.io.InputStream;

public interface UploadSource {
    InputStream openStream();
    int getLength();
    int getMimeType();
}
