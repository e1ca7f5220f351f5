package app.geo;

/**
 * A card selection made from a resource id, always passing false as the base's second argument.
 */
public final class Fixed extends CardSelectionBase {
    public Fixed(int resId) {
        super(resId, false);
    }
}
