package app.api;

/**
 * The received sound names a service that is not available now.
 */
public class ServiceUnavailableError extends SstException {
    public ServiceUnavailableError(String s) {
        super(s);
    }
}
