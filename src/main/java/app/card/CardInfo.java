package app.card;

/**
 * Display data on top of CardBase. The class is open for CardInfoWithFooter, but every getter is
 * final, so subclasses cannot change what they return.
 */
public class CardInfo extends CardBase {

    private final String title;
    private final String subtitle;
    private final int priority;
    private final String imageUrl;
    /**
     * Boxed Double, so either bound may be null; unboxing a null from getMinAmount or getMaxAmount
     * throws NullPointerException.
     */
    private final Double minAmount;
    private final Double maxAmount;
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
        int priority,
        String imageUrl,
        Double minAmount,
        Double maxAmount,
        boolean enabled,
        boolean visible) {
        super(type, id, serialId, rank, bgColor, fgColor);
        this.title = title;
        this.subtitle = subtitle;
        this.priority = priority;
        this.imageUrl = imageUrl;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.enabled = enabled;
        this.visible = visible;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final Double getMinAmount() {
        return this.minAmount;
    }

    public final Double getMaxAmount() {
        return this.maxAmount;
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
