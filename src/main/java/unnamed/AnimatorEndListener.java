/*
 * Turns the end of an animation into switching off the owner's controller, by setting its active
 * flag to false.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final AnimatorOwner animator;

    public AnimatorEndListener(AnimatorOwner animatorOwner) {
        this.animator = animatorOwner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // The platform also calls this after a cancel, so a cancelled animation deactivates the
        // controller too.
        this.animator.controller.setActive(false);
    }
}
