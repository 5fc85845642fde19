/*
 * Tracks running animators for a transition: each animator joins the transition's J collection
 * when it starts and leaves it on end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final androidx.transition.Transition transition;
    public final ArrayBackedMap animators;

    public TransitionAnimatorListener(androidx.transition.Transition transition, ArrayBackedMap animators) {
        this.transition = transition;
        this.animators = animators;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.transition.J.add(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // On end the animator is also dropped from the shared animators map.
        this.animators.remove(animator);
        this.transition.J.remove(animator);
    }
}
