package jp.lanlebex.card.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/** Files for pictures being taken, picked and cropped. */
public final class FileUtil {

    private FileUtil() {
    }

    /** A new file for the camera to write its picture to. */
    public static File createCaptureFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "capture");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return File.createTempFile("capture_", ".jpg", dir);
    }

    /** The camera's picture: the URI it answered with, else the file it was given. */
    public static Uri getCapturedImageUri(Intent data, File capturedFile) {
        if (data != null && data.getData() != null) return data.getData();
        return capturedFile != null ? Uri.fromFile(capturedFile) : null;
    }

    /** A new file kept with the app's data, for a card's picture. */
    public static File createImageFile(Context context) throws IOException {
        File dir = new File(context.getFilesDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return File.createTempFile("image_", ".jpg", dir);
    }
}
