/*
 * Aliases androidx DynamicAnimation's translation and rotation properties as constants, so
 * animation callers can name them without referring to that class.
 */
package animation;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * The view properties a card's placement animates.
 */
public final class CardProperty {
    public static final DynamicAnimation.ViewProperty TRANSLATION_X = DynamicAnimation.TRANSLATION_X;
    public static final DynamicAnimation.ViewProperty TRANSLATION_Y = DynamicAnimation.TRANSLATION_Y;
    public static final DynamicAnimation.ViewProperty ROTATION = DynamicAnimation.ROTATION;

    /**
     * A private constructor keeps this constants-only class from being instantiated outside.
     */
    private CardProperty() {
    }
}
