package app.network;

import java.io.InputStream;
import java.util.Map;

/**
 * An HTTP reply as HttpExecutor read it: status, message, headers and the body stream.
 */
public class HttpResponse2 {
    private final int statusCode;
    private final String message;
    private final Map<String, String> headers;
    private final InputStream stream;

    public HttpResponse2(int statusCode, String message, Map<String, String> headers, InputStream stream) {
        this.statusCode = statusCode;
        this.message = message;
        this.headers = headers;
        this.stream = stream;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getStream() {
        return stream;
    }
}
