/*
 * Stores a downloaded temporary file under the app's external files directory and reports the
 * result as an SstEvent. In save, image content types are first also handed to MediaSaver for the
 * gallery. Then either every zip entry is unpacked into its own file, or the single file is
 * copied. Output names come from buildFileNameWithExtension followed by uniqueFile, so existing
 * files are never overwritten. On success the caller gets a SuccessResult listing one PathFileRef
 * per file written; on any failure it gets an ErrorResult.
 */
package app.api;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.logging.Logger;
import app.ui.MimeTypes;

public class MediaFileSaver {
    /**
     * As used by save, cur is the number of entries written so far, capped at total.
     */
    interface ProgressListener {
        void onProgress(int cur, int total);
    }


    /**
     * Adds an extension from the MIME type when needed, then picks a name not yet taken in
     * outputDir. Returns null only when uniqueFile gives up.
     */
    private static File resolveOutputFile(File outputDir, String output, String mimeType) {
        String str = buildFileNameWithExtension(output, mimeType);

        return uniqueFile(outputDir, str);
    }

    /**
     * Returns the created files in entry order. On any exception it logs the error, deletes every
     * file it created, including a half-written one, and returns null. The input zip is deleted in
     * both cases by the finally block.
     */
    static File[] extractZip(File outputDir, File in, final String mimeType, UploadClient.ProgressCallback progressListener) {
        ArrayList<File> fileList = new ArrayList<>();
        int num = 0;
        ZipInputStream zipInputStream = null;
        try {
            // A 1 MiB (1024 * 1024 bytes) buffer, reused across all entries.
            byte[] buf = new byte[1048576];

            zipInputStream = new ZipInputStream(new FileInputStream(in));

            while (true) {
                ZipEntry entry = zipInputStream.getNextEntry();
                if (entry == null)
                    break;

                // drop the leading directory part of the entry name
                String zipName  = entry.getName();
                // Drops the first six characters, e.g. "files/a.png" becomes "a.png". A name
                // exactly six characters long becomes empty and falls back to noname.dat.
                if (zipName != null && zipName.length() >= 6) {
                    zipName = zipName.substring(6);
                }
                String str = zipName;
                if (TextUtils.isEmpty(zipName))
                    str = "noname.dat";

                File file = resolveOutputFile(outputDir, str, mimeType);
                // Throwing here routes control to the catch and cleanup path instead of writing
                // into a null file.
                if (file == null) {
                    throw new IOException("cannot create output file");
                }
                // The file is recorded before writing so that a failure partway through still gets
                // it deleted by the cleanup loop.
                fileList.add(file);

                FileOutputStream outputStream = new FileOutputStream(file);
                try {

                while (true) {
                    // Returns -1 at the end of the current entry, not of the archive, so this loop
                    // copies exactly one entry.
                    int len = zipInputStream.read(buf);
                    if (len == -1) {
                        break;
                    }
                    outputStream.write(buf, 0, len);
                }

                } finally {
                    outputStream.close();
                }

                Logger.info("zip out #" + num);
                num += 1;
                // num is incremented first, so the callback receives 1 after the first entry, 2
                // after the second, and so on.
                progressListener.onProgress(num);
            }

            Logger.info("zip out " + num + " entries");
            // Returning here still runs the finally block, which closes the stream and deletes the
            // input zip.
            return (File[]) fileList.toArray(new File[0]);
        } catch (Exception e) {
            Logger.info("Matching", "caught exception. " + e);
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                }
            }
            in.delete();
        }

        // Reached only after an exception, since success returns inside the try.
        for (File file1 : fileList) {
            if (file1 == null)
                continue;
            if (file1.exists()) {
                file1.delete();
            }
        }
        return null;
    }

    /**
     * Returns the app-specific external files directory only if external storage is mounted and
     * the directory exists or can be created and really is a directory; otherwise null.
     */
    private File getStorageDir(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }

        File dir = context.getExternalFilesDir(null);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }

        if (!dir.isDirectory())
            return null;

        return dir;
    }

    /**
     * Splits at the last dot and tries the plain name, then name(1) through name(299), e.g.
     * photo.jpg, then photo(1).jpg. A name with no dot gets an empty suffix, e.g. data(1).
     */
    private static File uniqueFile(File dir, String output) {
        String prefix, sufix;
        int dotIndex = output.lastIndexOf(".");
        if (dotIndex == -1) {
            prefix = output;
            sufix = "";
        } else {
            prefix = output.substring(0, dotIndex);
            sufix = output.substring(dotIndex);
        }
        File out = new File(dir, prefix + sufix);
        if (!out.exists())
            return out;
        for (int i = 1; i < 300; i++) {
            out = new File(dir, String.format(Locale.US, "%s(%d)%s", new Object[]{ prefix, i, sufix }));
            if (!out.exists()) {
                return out;
            }
        }

        // If all 299 numbered names are taken, it creates a temp file with a yy-MM-dd_ date prefix
        // and the whole name as suffix. That prefix meets createTempFile's three-character
        // minimum. Returns null if creation throws.
        DateFormat format = new SimpleDateFormat("yy-MM-dd_", Locale.JAPAN);
        try {
            return File.createTempFile(format.format(new Date()), output, dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies src to dst with a single FileChannel.transferTo call and never deletes src. Returns
     * false if opening or copying throws; errors while closing are ignored.
     */
    private boolean copyFile(File src, File dst) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        FileChannel inChannel = null, outChannel = null;
        try {
            fileInputStream = new FileInputStream(src);
            inChannel = fileInputStream.getChannel();
            fileOutputStream = new FileOutputStream(dst);

            outChannel = fileOutputStream.getChannel();

            inChannel.transferTo(0, src.length(), outChannel);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e2) {
            }
        }
        return true;
    }

    /**
     * Sanitizes the name. With no extension, it appends the one MimeTypes gives for mimeType. With
     * an extension whose MIME type is neither application/octetstream nor mimeType, it appends
     * mimeType's extension after the existing one, e.g. a.txt could become a.txt.png. Nothing is
     * added when no extension is known for mimeType.
     */
    public static String buildFileNameWithExtension(String filePath, String mimeType) {
        String fileName = MimeTypes.sanitizeFileName(filePath);
        String extension = MimeTypes.extensionOf(fileName);
        if (extension != null) {
            String serverType = MimeTypes.mimeTypeOf(extension);
            if (!serverType.equals("application/octetstream") && !mimeType.equals(serverType)) {
                extension = MimeTypes.extensionForMime(mimeType);
                if (extension != null && !extension.equals(""))
                    fileName = fileName + "." + extension;
            }
        } else {
            extension = MimeTypes.extensionForMime(mimeType);
            if (extension != null && !extension.equals(""))
                fileName = fileName + "." + extension;
        }

        return fileName;
    }

    /**
     * A false result makes save stop with an ErrorResult.
     */
    private boolean prepareImage(Context context, String filename, File file, String mimeType) {

        return MediaSaver.saveToGallery(context, filename, file, mimeType);
    }


    /**
     * contentType is the MIME string. The int mimeType acts as a count: above zero it selects zip
     * extraction and serves as the progress total; zero or less copies the single file.
     */
    public SstEvent save(File file, final int mimeType, String contentType, String url2, final ProgressListener listener, Context context) {
        ArrayList output = new ArrayList();

        // The gallery save uses a name built from url2 and happens in addition to the storage copy
        // below. If it fails, save returns before touching the storage directory.
        if(contentType.contains("image")){
            String fileNameWithExtension = buildFileNameWithExtension(url2, contentType);
            if(!prepareImage(context, fileNameWithExtension, file, contentType)) {
                return new ErrorResult(new NetworkException("cannot create output file name"));
            }
        }

        File outputDir = getStorageDir(context);
        if (outputDir == null) {
            return new ErrorResult(new NetworkException("cannot get storage output dir"));
        }

        if (mimeType > 0) {
            File[] fileList = extractZip(outputDir, file, contentType, new UploadClient.ProgressCallback() {
                @Override
                public void onProgress(int current) {
                    // Caps progress at the total, e.g. with mimeType 3, a fourth entry still
                    // reports 3 of 3.
                    listener.onProgress(current > mimeType ? mimeType: current, mimeType);
                }
            });
            // A null result means extractZip has already deleted its partial output and the input
            // zip.
            if (fileList != null) {
                for (File file1 : fileList) {
                    output.add(FileRef.ofPath(contentType, file1.getPath(), file1.getName()));
                }
            } else {
                return new ErrorResult(new MatchingContentError("extracting zip failed"));
            }
        } else {
            File output2 = resolveOutputFile(outputDir, url2, contentType);
            if (output2 == null) {
                return new ErrorResult(new NetworkException("cannot create output file name"));
            }
            // The copy path leaves the input file in place, unlike zip extraction, which deletes
            // it.
            if (!copyFile(file, output2)) {
                return new ErrorResult(new NetworkException("cannot move file to storage"));
            }
            // The ref's path points at the possibly renamed output, e.g. photo(1).jpg, while its
            // name is the unmodified url2.
            output.add(FileRef.ofPath(contentType, output2.getPath(), url2));
        }
        return new SuccessResult(output);
    }
}
