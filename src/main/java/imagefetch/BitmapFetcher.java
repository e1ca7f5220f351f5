package imagefetch;

/**
 * Fetches pictures for views. Only the receiver type is used so far: a map marker keeps the
 * receiver of its pending picture.
 */
public class BitmapFetcher {

    /** Takes a fetched picture. */
    public interface Receiver {
    }
}
