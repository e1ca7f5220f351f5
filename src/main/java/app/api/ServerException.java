/*
 * SstException subtype built from a message, optionally keeping the underlying cause.
 */
package app.api;

public class ServerException extends SstException {
    public ServerException(String s, Throwable e) {
        super(s, e);
    }

    public ServerException(String s) {
        super(s);
    }
}
