package app.receive;

/**
 * A received text. A hidden text is data for the app, not for the user, and stays out of the
 * receive history.
 */
public class TextItem implements ReceiveItem {
    public final boolean hidden;
    public final String text;

    public TextItem(String text, boolean hidden) {
        this.text = text;
        this.hidden = hidden;
    }

    @Override
    public int getType() {
        return 2;
    }
}
