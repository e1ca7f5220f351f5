/*
 * Pairs a view and one of its properties with a SpringAnimation wrapper whose SpringForce aims at
 * the target value. Callers tune damping and stiffness through getSpring() before calling start().
 */
package animation;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * Springs one property of a view to a target value (androidx dynamic animation).
 */
public class PropertyAnimation {
    private final View view;
    private final DynamicAnimation.ViewProperty property;
    private final SpringAnimation spring;

    public PropertyAnimation(View view, DynamicAnimation.ViewProperty property, float target) {
        this.view = view;
        this.property = property;
        this.spring = new SpringAnimation(target);
    }

    public SpringAnimation getSpring() {
        return spring;
    }

    /**
     * Each call builds a new androidx SpringAnimation on the same view and property and shares
     * this SpringForce with it, so settings made earlier take effect.
     */
    public void start() {
        new androidx.dynamicanimation.animation.SpringAnimation(view, property).setSpring(spring.force).start();
    }
}
