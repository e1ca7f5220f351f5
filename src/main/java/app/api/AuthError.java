/*
 * SstException subtype that carries only a message, with no cause constructor.
 */
package app.api;

public class AuthError extends SstException {
    public AuthError(String s) {
        super(s);
    }
}
