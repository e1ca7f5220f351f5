package app.api;

/**
 * The input stream of an item to send could not be read.
 */
public class StreamException extends SstException {
    public StreamException(String s) {
        super(s);
    }
}
