/*
 * File helpers. One makes a fresh, uniquely named directory in the cache; the other packs a list
 * of files into a single zip archive and reports success as a boolean.
 */
package app.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class FileUtils {

    public static File createTempDir(Context context, String prefix) throws IOException {
        // create a temp dir
        File targetDirectory = File.createTempFile(prefix, null, context.getCacheDir());

        // If either step fails, an IOException with the path is thrown, so callers never get a
        // plain file back.
        if (!targetDirectory.delete()) {
            throw new IOException("Could not create temp directory: [" + targetDirectory.getAbsolutePath() + "]");
        }
        if (!targetDirectory.mkdir()) {
            throw new IOException("Could not create temp directory: [" + targetDirectory.getAbsolutePath() + "]");
        }

        return targetDirectory;
    }

    public static boolean zipFiles(List<File> inFiles, File zippedOut) {
        byte[] data = new byte[2048];

        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try {
            // ZIP出力ストリームの生成
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zippedOut)));

            for (File inFile : inFiles) {
                // 入力ストリームを開く
                origin = new BufferedInputStream(new FileInputStream(inFile));

                // zipにエントリーを追加
                out.putNextEntry(new ZipEntry(inFile.getName()));

                // 読み込みループ
                int count;
                // Copies in 2048-byte chunks until read returns -1 at the end of the file.
                while ((count = origin.read(data, 0, 2048)) >= 0) {
                    // 書き込み
                    out.write(data, 0, count);
                }

                out.closeEntry();
                origin.close();
            }

            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Any open or write failure returns false and leaves the partial archive on disk.
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Covers a failure in the middle of a file; closing a stream the loop already closed
            // again is allowed.
            if (origin != null) {
                try {
                    origin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }
}
