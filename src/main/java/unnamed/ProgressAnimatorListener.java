/*
 * Passes each animation frame's value on to the progress view. The animator must produce Float
 * values, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final androidx.media3.ui.d progressView;

    public ProgressAnimatorListener(androidx.media3.ui.d progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float percent = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        progressView.a(percent);
    }
}
