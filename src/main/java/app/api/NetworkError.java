/*
 * SstException subtype taking a message and, optionally, a wrapped cause.
 */
package app.api;

public class NetworkError extends SstException {
    public NetworkError(String s) {
        super(s);
    }

    public NetworkError(String s, Throwable t) {
        super(s, t);
    }
}
