/*
 * SstException subtype that carries only a message and can be caught separately by its type.
 */
package app.api;

public class AuthException extends SstException {
    public AuthException(String message) {
        super(message);
    }
}
