package jp.lanlebex.card.sdk.data;

import java.io.Serializable;

/** One photo of a card to save: its image URI, its comment and its place in the card's photos. */
public class PhotoEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String uri;
    public final String comment;
    public final int index;

    public PhotoEntry(String uri, String comment, int index) {
        this.uri = uri;
        this.comment = comment;
        this.index = index;
    }
}
