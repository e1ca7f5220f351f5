/*
 * SstException subtype that carries only a message, with no cause constructor.
 */
package app.api;

public class ServerError extends SstException {
    public ServerError(String s) {
        super(s);
    }
}
