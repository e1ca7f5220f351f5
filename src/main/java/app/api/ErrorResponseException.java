/*
 * An SstException subtype that carries only a message.
 */
package app.api;

public class ErrorResponseException extends SstException {

    public ErrorResponseException(String message) {
        super(message);
    }

}
