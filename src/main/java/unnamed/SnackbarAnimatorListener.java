/*
 * Animator listener bound to one transient bottom bar. When the animation starts, it fades two
 * child views of the bar's content view from transparent to opaque, the second only if it is
 * visible. When the animation ends, it calls the bar's f method.
 */
package unnamed;

import com.google.android.material.snackbar.ContentViewCallback;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar snackbar;

    public SnackbarAnimatorListener(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        snackbar.f();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        BaseTransientBottomBar snackbar = this.snackbar;
        ContentViewCallback contentView = snackbar.j;
        int duration = snackbar.c;
        int animLength = snackbar.a;
        SnackbarContentLayout contentViewZash = (SnackbarContentLayout) contentView;
        // Both fades wait duration minus animLength and then run for animLength, so they end when
        // the full duration ends. For example, values 250 and 150 give a 100 delay.
        int animStartDelay = duration - animLength;

        // fade in the message, then the action if it is shown
        contentViewZash.a.setAlpha(0f);
        contentViewZash.a.animate().alpha(1f).setDuration(animLength).setInterpolator(contentViewZash.c).setStartDelay(animStartDelay).start();

        // A hidden second view is left untouched, so its alpha is not reset.
        if (contentViewZash.b.getVisibility() == View.VISIBLE) {
            contentViewZash.b.setAlpha(0f);
            contentViewZash.b.animate().alpha(1f).setDuration(animLength).setInterpolator(contentViewZash.c).setStartDelay(animStartDelay).start();
        }
    }

}
