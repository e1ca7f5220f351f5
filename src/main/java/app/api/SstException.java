/*
 * Abstract checked base for this package's exceptions, with an optional cause.
 */
package app.api;

public abstract class SstException extends Exception {

    public SstException(String message) {
        super(message);
    }

    public SstException(String message, Throwable cause) {
        super(message, cause);
    }

}
