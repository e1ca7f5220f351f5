/*
 * Carries one received URL string, reported under type code 7.
 */
package app.receive;

/**
 * A received URL.
 */
public class UrlItem implements ReceiveItem {
    public final String url;

    public UrlItem(String url) {
        this.url = url;
    }

    @Override
    public int getType() {
        return 7;
    }
}
