/*
 * HttpError with the message "timeout", posted when the timeout runnable wins.
 */
package net.lorralin;

@SuppressWarnings("serial")
public class HttpTimeoutException extends HttpError {

    public HttpTimeoutException() {
        super("timeout");
    }

}
