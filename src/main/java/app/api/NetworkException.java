/*
 * SstException subtype that carries only a message and can be caught separately by its type.
 */
package app.api;

public class NetworkException extends SstException {
    public NetworkException(String s) {
        super(s);
    }
}
