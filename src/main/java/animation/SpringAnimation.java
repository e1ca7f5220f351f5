/*
 * Wraps a SpringForce whose final position is fixed when it is constructed. The setters change
 * damping and stiffness in place and return this, so calls can be chained.
 */
package animation;

import androidx.dynamicanimation.animation.SpringForce;

/**
 * The spring of a PropertyAnimation: its damping ratio and stiffness.
 */
public class SpringAnimation {
    /**
     * Package-visible so that PropertyAnimation.start can hand it to the androidx spring.
     */
    final SpringForce force;

    SpringAnimation(float finalPosition) {
        force = new SpringForce(finalPosition);
    }

    public SpringAnimation setDampingRatio(float dampingRatio) {
        force.setDampingRatio(dampingRatio);
        return this;
    }

    public SpringAnimation setStiffness(float stiffness) {
        force.setStiffness(stiffness);
        return this;
    }
}
