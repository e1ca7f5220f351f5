/*
 * Abstract HTTP response body exposing a media type, a length and an okio BufferedSource; the
 * factory methods wrap either a given source or a byte array. byteStream and close both go through
 * source(), so a subclass supplies only the three abstract accessors.
 */
package app.http;

import java.io.Closeable;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSource;

public abstract class ResponseBody implements Closeable {
    public static ResponseBody create(final MediaType contentType, final long contentLength, final BufferedSource source) {
        // Rejecting a null source here surfaces the error at creation rather than on the first
        // read.
        if (source == null) throw new NullPointerException("source == null");
        return new ResponseBody() {
            @Override public MediaType contentType() {
                return contentType;
            }

            @Override public long contentLength() {
                return contentLength;
            }

            @Override public BufferedSource source() {
                return source;
            }
        };
    }

    public static ResponseBody create(MediaType contentType, byte[] content) {
        // The byte array is copied into a Buffer, and its length becomes contentLength: 5 bytes
        // give a contentLength of 5.
        Buffer buffer = new Buffer().write(content);
        return create(contentType, content.length, buffer);
    }

    public final InputStream byteStream() {
        return source().inputStream();
    }

    public abstract long contentLength();

    public abstract MediaType contentType();

    public abstract BufferedSource source();

    @Override
    public void close() {
        // Closing the body closes the source it wraps; closeQuietly keeps checked close failures
        // from reaching the caller.
        Util.closeQuietly(source());
    }
}
