package app.api;

/**
 * Uploading a matched item to the pipe failed.
 */
public class MatchingUploadError extends ApiError {
    public MatchingUploadError(String s) {
        super(s);
    }
}
