package app.card;

/**
 * Adds a footer to CardInfo; the fourteen preceding constructor arguments are forwarded to
 * CardInfo in the same order.
 */
public class CardInfoWithFooter extends CardInfo {

    private final String footer;

    public CardInfoWithFooter(
        int type,
        int id,
        long serialId,
        int rank,
        String bgColor,
        String fgColor,
        String title,
        String subtitle,
        int categoryId,
        String imageUrl,
        Double latitude,
        Double longitude,
        boolean enabled,
        boolean visible,
        String footer) {
        super(type, id, serialId, rank, bgColor, fgColor, title, subtitle, categoryId, imageUrl, latitude, longitude, enabled, visible);
        this.footer = footer;
    }
}
