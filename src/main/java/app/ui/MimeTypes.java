/*
 * Converts between file extensions and MIME types, checking a small built-in table first and the
 * platform MimeTypeMap second. Also pulls the extension out of a file name and replaces path and
 * reserved characters in names.
 */
package app.ui;

import android.webkit.MimeTypeMap;

import java.util.HashMap;

public abstract class MimeTypes {
    static MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
    /**
     * register fills both maps together, so each built-in pair resolves in both directions; a
     * repeated key would overwrite the earlier entry.
     */
    static HashMap<String, String> extensionToMime = new HashMap<String, String>();
    static HashMap<String, String> mimeToExtension = new HashMap<String, String>();

    static void register(String mime, String extension) {
        extensionToMime.put(extension, mime);
        mimeToExtension.put(mime, extension);
    }

    static {
        register("image/jpeg", "jpg");
        register("video/3gpp", "3gp");
        register("text/x-vcard", "vcf");
        register("image/bmp", "bmp");
        register("image/gif", "gif");
        register("image/png", "png");
        register("text/plain", "txt");
        register("application/pdf", "pdf");
    }

    public static String extensionOf(String filename) {
        String extension = null;
        int pos;
        // Takes the text after the last dot: "a.tar.gz" gives "gz", "a." gives "", and a name with
        // no dot gives null.
        if ((pos = filename.lastIndexOf(".")) >= 0) {
            extension = filename.substring(pos + 1);
        }
        return extension;
    }

    public static String extensionForMime(String mime) {
        if (mime == null) {
            return "";
        }

        String extension = mimeToExtension.get(mime);
        if (extension != null) {
            return extension;
        }

        // Types missing from the table fall back to the platform map, and an unknown type yields
        // "" rather than null.
        extension = mimeTypeMap.getExtensionFromMimeType(mime);
        return (extension != null ? extension : "");
    }

    public static String mimeTypeOf(String extension) {
        if (extension == null || extension.equals("")) {
            // Null or empty input, and any extension neither map knows, yield the generic binary
            // type.
            return "application/octetstream";
        }

        // Lowercasing lets "JPG" match the table's "jpg".
        extension = extension.toLowerCase();

        String mime = extensionToMime.get(extension);
        if (mime != null) {
            return mime;
        }

        String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType != null) {
            return mimeType;
        } else {
            return "application/octetstream";
        }
    }

    public static String sanitizeFileName(String name) {
        // Each reserved character becomes a space, so the length is kept: "a/b:c" becomes "a b c".
        return name.replace('\\', ' ')
                .replace('/', ' ')
                .replace(':', ' ')
                .replace('*', ' ')
                .replace('?', ' ')
                .replace('"', ' ')
                .replace('<', ' ')
                .replace('>', ' ')
                .replace('|', ' ')
                .replace('\r', ' ')
                .replace('\n', ' ');
    }
}
