/*
 * Card summary that extends CardBase with a searchable name reading, address, category, genre,
 * optional coordinates and two display flags; the class is open so that CardInfoWithFooter can
 * extend it.
 */
package app.card;

public class CardInfo extends CardBase {

    private final String nameFuriganaSearch;
    private final String address;
    private final int categoryId;
    private final String genre;
    /**
     * Boxed Double, so either bound may be null; unboxing a null from getLatitude or getLongitude
     * throws NullPointerException.
     */
    private final Double latitude;
    /**
     * Nullable in the same way as latitude; the two are stored independently, so one may be null
     * while the other is set.
     */
    private final Double longitude;
    private final boolean hideRecommended;
    private final boolean existInMapCard;

    /**
     * Hands the first six arguments to CardBase in order, then stores the remaining eight
     * unchanged, with no null or range checks.
     */
    public CardInfo(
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
        boolean existInMapCard) {
        // Must stay the first statement, and the argument order here must match the CardBase
        // constructor.
        super(type, id, serialId, ownerType, name, thumbnailUrl);
        this.nameFuriganaSearch = nameFuriganaSearch;
        this.address = address;
        this.categoryId = categoryId;
        this.genre = genre;
        this.latitude = latitude;
        this.longitude = longitude;
        this.hideRecommended = hideRecommended;
        this.existInMapCard = existInMapCard;
    }

    /**
     * The getters are final, so subclasses such as CardInfoWithFooter inherit these values and
     * cannot change how they are read.
     */
    public final String getAddress() {
        return this.address;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final boolean isHideRecommended() {
        return this.hideRecommended;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    /** The shop name's reading, as search matches it. */
    public final String getNameFuriganaSearch() {
        return this.nameFuriganaSearch;
    }

    public final boolean isExistInMapCard() {
        return this.existInMapCard;
    }
}
