package jp.lanlebex.card.model;

/**
 * A card of the user's as the calendar's card strip shows it. Its name is the card's picture
 * name (its thumbnail URL), by which the picture is loaded.
 */
public class CardEntry {

    final int type;
    final int shopId;
    final long serialId;
    private final String name;

    public CardEntry(int type, int shopId, long serialId, String name) {
        this.type = type;
        this.shopId = shopId;
        this.serialId = serialId;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
