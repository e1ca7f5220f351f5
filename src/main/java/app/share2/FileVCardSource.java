/*
 * Uploads a vCard file from a path. The length is read once at construction, and a missing file
 * gives 0. Each openStream call opens a new FileInputStream, returning null if the file can't be
 * opened.
 */
package app.share2;

import app.api.UploadSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileVCardSource implements UploadSource {
    final String path;
    int length;

    public FileVCardSource(String path) {
        this.path = path;
        length = (int) new File(path).length();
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
        InputStream stream;
        try {
            stream = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            stream = null;
        }
        return stream;
    }
}
