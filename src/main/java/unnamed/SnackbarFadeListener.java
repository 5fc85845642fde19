/*
 * Listener bound to one BaseTransientBottomBar and a stored visibility value. Its start callback
 * fades the content layout's views in step with the bar's duration, and its end callback hands
 * targetVisibility to the bar.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

// Fades out the snackbar content when the hide animation starts and reports the hide when it ends
public final class SnackbarFadeListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;
    public final int targetVisibility;

    public SnackbarFadeListener(BaseTransientBottomBar bar, int targetVisibility) {
        this.bar = bar;
        this.targetVisibility = targetVisibility;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.e(targetVisibility);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The bar's j field is cast to SnackbarContentLayout, so any other type throws
        // ClassCastException.
        SnackbarContentLayout layout = (SnackbarContentLayout) bar.j;
        long duration = bar.b;
        // Alpha is reset to 1 first, so the fade always runs the full range even if an earlier
        // animation left the view partly faded.
        layout.a.setAlpha(1.0F);
        ViewPropertyAnimator fadeOut = layout.a.animate().alpha(0.0F).setDuration(duration);
        TimeInterpolator interpolator = layout.c;
        // The start delay is set to 0 explicitly because a view's ViewPropertyAnimator keeps
        // settings from earlier animations.
        fadeOut.setInterpolator(interpolator).setStartDelay(0L).start();
        // Visibility 0 is View.VISIBLE, so this view fades only when shown and is left as it is
        // when invisible or gone.
        if (layout.b.getVisibility() == 0) {
            layout.b.setAlpha(1.0F);
            layout.b.animate().alpha(0.0F).setDuration(duration).setInterpolator(interpolator).setStartDelay(0L).start();
        }
    }
}
