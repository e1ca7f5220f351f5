/*
 * Immutable card record that adds a title, location, flags, an issue time, a note and two counts
 * to the shared card fields held by CardBase.
 */
package app.card;

public final class CardDetail extends CardBase {

    private final String title;
    private final String subtitle;
    private final int categoryId;
    private final String imageUrl;
    /**
     * Boxed so that a missing coordinate can be held as null, unlike the primitive fields, which
     * always carry a value.
     */
    private final Double latitude;
    private final Double longitude;
    private final boolean enabled;
    private final boolean visible;
    private final long issuedAt;
    private final String note;
    /**
     * Stored separately from maxCount; each has its own getter and is returned as given.
     */
    private final int limit;
    private final int maxCount;

    /**
     * Passes the first six arguments to CardBase in the same order, then stores the rest as given,
     * with no checks.
     */
    public CardDetail(
        int type,
        int id,
        long serialId,
        int rank,
        String bg,
        String fg,
        String title,
        String subtitle,
        int categoryId,
        String imageUrl,
        Double latitude,
        Double longitude,
        boolean enabled,
        boolean visible,
        long issuedAt,
        String note,
        int limit,
        int maxCount) {
        super(type, id, serialId, rank, bg, fg);
        this.title = title;
        this.subtitle = subtitle;
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
        this.latitude = latitude;
        this.longitude = longitude;
        this.enabled = enabled;
        this.visible = visible;
        this.issuedAt = issuedAt;
        this.note = note;
        this.limit = limit;
        this.maxCount = maxCount;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final String getNote() {
        return this.note;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }
}
