package app.api;

/**
 * Uploading a matched item to the pipe failed.
 */
public class MatchingUploadError extends SstException {
    public MatchingUploadError(String s) {
        super(s);
    }
}
