package app.api;

/**
 * The received sound names a service that is not registered.
 */
public class NoServiceIdError extends SstException {
    public NoServiceIdError(String s) {
        super(s);
    }
}
