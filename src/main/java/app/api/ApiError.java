/*
 * SstException subtype built from a message, optionally with a wrapped cause.
 */
package app.api;

public class ApiError extends SstException {
    public ApiError(String s) {
        super(s);
    }
    public ApiError(String s, Throwable t) {
        super(s, t);
    }
}
