/*
 * Animator listener that handles only the start of an animation; every other callback keeps the
 * adapter's empty default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationStartListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationStart(Animator animator) {
        throw null;
    }
}
