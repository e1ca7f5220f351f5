package app.api;

/**
 * The matching peer rejected the transfer.
 */
public class MatchingRejectedError extends SstException {
    public MatchingRejectedError(String s) {
        super(s);
    }
}
