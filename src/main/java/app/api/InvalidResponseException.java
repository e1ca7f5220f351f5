/*
 * An SstException subtype that carries only a message.
 */
package app.api;

public class InvalidResponseException extends SstException {

    public InvalidResponseException(String message) {
        super(message);
    }

}
