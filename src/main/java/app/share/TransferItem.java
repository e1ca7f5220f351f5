/*
 * Immutable value for one item to transfer: its URI string, display name, MIME type and the
 * UploadSource that supplies its content, which TransferLauncher passes to ShareSession.sendFile.
 */
package app.share;

import app.api.UploadSource;

public class TransferItem {
    final String uri;
    final String name;
    final String mimeType;
    final UploadSource source;

    public TransferItem(String uri, String name, String mimeType, UploadSource source) {
        this.uri = uri;
        this.name = name;
        this.mimeType = mimeType;
        this.source = source;
    }

    public String getUri() { return uri; }
    public UploadSource getSource() { return source; }
    public String getMimeType() { return mimeType; }
    public String getName() { return name; }
}
