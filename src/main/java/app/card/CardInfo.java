package app.card;

/**
 * Display data on top of CardBase. The class is open for CardInfoWithFooter, but every getter is
 * final, so subclasses cannot change what they return.
 */
public class CardInfo extends CardBase {

    private final String title;
    private final String subtitle;
    private final int categoryId;
    private final String imageUrl;
    /**
     * Boxed Double, so either bound may be null; unboxing a null from getLatitude or getLongitude
     * throws NullPointerException.
     */
    private final Double latitude;
    private final Double longitude;
    private final boolean enabled;
    private final boolean visible;

    public CardInfo(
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
        boolean visible) {
        super(type, id, serialId, rank, bgColor, fgColor);
        this.title = title;
        this.subtitle = subtitle;
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
        this.latitude = latitude;
        this.longitude = longitude;
        this.enabled = enabled;
        this.visible = visible;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    /**
     * カードのタイトルを取得します。
     *
     * @return カードのタイトル
     */
    public final String getTitle() {
        return this.title;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
