package jp.lanlebex.card.model;

/**
 * A card of the user's as the calendar's card strip shows it. Its name is the card's picture
 * name (its thumbnail URL), by which the picture is loaded; its label is the shop's name, drawn on it.
 */
public class CardEntry {

    final int type;
    final int shopId;
    final long serialId;
    private final String name;
    private final String label;

    public CardEntry(int type, int shopId, long serialId, String name, String label) {
        this.type = type;
        this.shopId = shopId;
        this.serialId = serialId;
        this.name = name;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}
