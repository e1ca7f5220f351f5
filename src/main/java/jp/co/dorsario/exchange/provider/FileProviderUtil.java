package jp.co.dorsario.exchange.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** content:// URIs for the app's files, to hand to other apps (e.g. the camera's output). */
public final class FileProviderUtil {

    private FileProviderUtil() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
