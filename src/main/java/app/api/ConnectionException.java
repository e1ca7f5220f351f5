/*
 * SstException subtype that carries only a message and can be caught separately by its type.
 */
package app.api;

public class ConnectionException extends SstException {
    public ConnectionException(String s) {
        super(s);
    }
}
