package jp.lanlebex.card.ui.cardcreate;

import java.io.Serializable;

/** One photo of a card being made: the image, its thumbnail and the memo under it. */
public class CardCreateItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imageUrl;
    public String thumbnailUrl;
    public String memo;

    public CardCreateItem(String imageUrl, String thumbnailUrl, String memo) {
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.memo = memo;
    }
}
