/*
 * Animator listener that, when an animation ends, calls p on the stored transition and then
 * removes itself, so it fires once per registration.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final androidx.transition.Transition transition;

    public TransitionEndListener(androidx.transition.Transition transition) {
        this.transition = transition;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.transition.p();
        animation.removeListener(this);
    }
}
