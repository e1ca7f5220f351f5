package app.api;

/**
 * The matching peer speaks a newer protocol version.
 */
public class MatchingVersionError extends SstException {
    public MatchingVersionError(String s) {
        super(s);
    }
}
