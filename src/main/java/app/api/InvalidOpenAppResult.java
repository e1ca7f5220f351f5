package app.api;

/**
 * The service info of a received sound cannot open its app or page.
 */
public class InvalidOpenAppResult extends SstException {
    public InvalidOpenAppResult(String s) {
        super(s);
    }
}
