package app.geo;

/**
 * A card selection that also carries an optional code and limit and four double bounds. All of
 * them are fixed at construction, and only getters follow.
 */
public final class Region2 extends CardSelectionBase {
    private final Integer code;
    private final Integer limit;
    /**
     * The four bounds are kept exactly as given. The constructor does not order them or check that
     * left is below right.
     */
    private final double left;
    private final double top;
    private final double right;
    private final double bottom;

    public final Integer getCode() {
        return this.code;
    }

    public final double getTop() {
        return this.top;
    }

    public final double getLeft() {
        return this.left;
    }

    public final Integer getLimit() {
        return this.limit;
    }

    public final double getRight() {
        return this.right;
    }

    public final double getBottom() {
        return this.bottom;
    }

    /**
     * cardId and pinned go to the base class. code and limit are boxed, so either may be null.
     */
    public Region2(Integer code, Integer limit, double left, double top, double right, double bottom, boolean pinned, int cardId) {
        super(cardId, pinned);
        this.code = code;
        this.limit = limit;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
