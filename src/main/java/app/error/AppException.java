/*
 * Unchecked application exception built from either a message or a wrapped cause.
 */
package app.error;

public class AppException extends RuntimeException {

    public AppException(String s) {
        super(s);
    }
    public AppException(Throwable t) {
        super(t);
    }

}
