package app.api;

/**
 * The matched content could not be read or extracted.
 */
public class MatchingContentError extends SstException {
    public MatchingContentError(String s) {
        super(s);
    }
}
