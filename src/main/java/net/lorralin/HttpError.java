package net.lorralin;

/**
 * Why an HTTP call failed, with the exception behind it if any.
 */
@SuppressWarnings("serial")
public class HttpError extends Exception {
    public HttpError(String message) {
        super(message);
    }

    public HttpError(String message, Throwable cause) {
        super(message, cause);
    }
}
