/*
 * Overrides only onAnimationStart, calling setAnimating(true) on the owner's target; the other
 * AnimatorListenerAdapter callbacks keep their empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the owner's target as animating as soon as the animation starts. It never clears the flag.
 */
public final class AnimatingFlagListener extends AnimatorListenerAdapter {

    public final AnimationOwner owner;

    public AnimatingFlagListener(AnimationOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.target.setAnimating(true);
    }
}
