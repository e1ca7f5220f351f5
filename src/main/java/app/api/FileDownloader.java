/*
 * Downloads a URL into a temporary file inside a given directory, sending the bytes through
 * DataCodec.wrapOutput with the supplied key on their way to disk. The result is either a
 * DownloadSuccess, holding the file and the name parsed from the Content-Disposition header, or a
 * DownloadError that wraps the I/O failure in a ServerException. The caller owns the returned
 * file.
 */
package app.api;

import android.net.Uri;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import app.matching.DataCodec;

public class FileDownloader {

    /**
     * download returns one of the two subclasses below, and callers tell the outcome apart by
     * which type they get.
     */
    abstract class DownloadResult {}
    class DownloadSuccess extends DownloadResult {
        final File file;
        final String fileName;
        public DownloadSuccess (File file, String fileName) {
            this.file = file; this.fileName = fileName;
        }
    }
    class DownloadError extends DownloadResult {
        final SstException error;
        public DownloadError (SstException error) {
            this.error = error;
        }
    }

    public interface ProgressListener {
        void onProgress(long current, long length);
    }

    /**
     * Returns the text between filename=" and the next quote, URI-decoded; for example,
     * attachment; filename="a%20b.txt" gives a b.txt. Returns null when the header is missing or
     * has no filename=" part or no closing quote.
     */
    private String extractFileName (String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        String str = "filename=\"";
        String header = contentDisposition;
        int pos = header.indexOf(str);
        if (pos != -1) {
            header = header.substring(pos+str.length());
            pos = header.indexOf("\"");
            if (pos != -1) {
                return Uri.decode(header.substring(0, pos));
            }
        }
        return null;
    }

    public DownloadResult download (File outputDir, String url, byte[] key, ProgressListener progressListener) {

        // Connect timeout of 20 seconds and read timeout of 2 minutes, both converted to the
        // milliseconds HttpURLConnection expects.
        final int CONNECT_TIMEOUT = (int)TimeUnit.SECONDS.toMillis(20);
        final int SO_TIMEOUT = (int)TimeUnit.MINUTES.toMillis(2);
        HttpURLConnection con = null;
        File tmpFile = null;
        FileOutputStream fileOutputStream = null;
        OutputStream outputStream = null;
        try {
            try {
                // The temp file is created before connecting, so the catch block can delete it
                // after any later I/O failure.
                tmpFile = File.createTempFile("temp", "", outputDir);
                fileOutputStream = new FileOutputStream(tmpFile);
                outputStream = DataCodec.wrapOutput(fileOutputStream, key);
                URL urlObj = new URL(url);
                con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());
                con.setConnectTimeout(CONNECT_TIMEOUT);
                con.setReadTimeout(SO_TIMEOUT);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(con.getInputStream(), 512 * 1024);

                // getContentLength returns -1 when the server sends no length, so listeners may
                // receive -1 as the total. The running count is bytes read from the network,
                // before encoding.
                int size = con.getContentLength();
                int total = 0;
                byte[] buf = new byte[8192];
                int count;
                while ((count = bufferedInputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, count);
                    total += count;
                    if (progressListener != null) {
                        progressListener.onProgress(total, size);
                    }
                }
                // The wrapping stream is closed before the file stream so that any bytes the codec
                // still holds reach the file before the file is closed.
                outputStream.close();
                fileOutputStream.close();

                final String contentDisposition = con.getHeaderField("Content-Disposition");
                String fileName = extractFileName(contentDisposition);

                return new DownloadSuccess(tmpFile, fileName);

            } catch (IOException e) {
                // Closes quietly and deletes the partial file, so no half-written output is left
                // in outputDir.
                if (outputStream != null) try { outputStream.close(); } catch (IOException ignored) {}
                if (fileOutputStream != null) try { fileOutputStream.close(); } catch (IOException ignored) {}
                if (tmpFile != null) tmpFile.delete();
                return new DownloadError(new ServerException("download error", e));
            }
        }
        finally {
            // Runs on both the success and error paths and releases the connection after the
            // result object is built.
            if (con != null) con.disconnect();
        }
    }

}
