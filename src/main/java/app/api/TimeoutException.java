/*
 * SstException subtype that carries only a message and can be caught separately by its type.
 */
package app.api;

public class TimeoutException extends SstException {
    public TimeoutException(String s) {
        super(s);
    }
}
