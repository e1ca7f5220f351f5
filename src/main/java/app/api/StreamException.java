package app.api;

/**
 * The input stream of an item to send could not be read.
 */
public class StreamException extends ApiError {
    public StreamException(String s) {
        super(s);
    }
}
