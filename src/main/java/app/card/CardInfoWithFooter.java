/*
 * Adds one footer string to a CardInfo, keeping every inherited field and getter as it is.
 */
package app.card;

public class CardInfoWithFooter extends CardInfo {

    private final String footer;

    public CardInfoWithFooter(
        int type,
        int id,
        long serialId,
        int ownerType,
        String name,
        String thumbnailUrl,
        String nameFuriganaSearch,
        String address,
        int categoryId,
        String genre,
        Double latitude,
        Double longitude,
        boolean hideRecommended,
        boolean existInMapCard,
        String footer) {
        // Forwards the first fourteen arguments to CardInfo in the same order; only the footer is
        // kept here.
        super(type, id, serialId, ownerType, name, thumbnailUrl, nameFuriganaSearch, address, categoryId, genre, latitude, longitude, hideRecommended, existInMapCard);
        this.footer = footer;
    }
}
