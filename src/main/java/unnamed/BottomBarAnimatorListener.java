/*
 * Clears the bottom app bar's u0 field to null when an animation this listener watches ends. The
 * start callback does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bar = bottomAppBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = BottomAppBar.D0;
        // The Animator calls onAnimationEnd after a cancel as well, so the field is also cleared
        // when the animation is cancelled.
        this.bar.u0 = null;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
