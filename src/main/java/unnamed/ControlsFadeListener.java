/*
 * Copies the animator's current float value onto the alpha of up to four views held by the
 * controls object, so one animator fades them all together. Views that are null are skipped.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ControlsFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final androidx.media3.ui.d controls;

    public ControlsFadeListener(androidx.media3.ui.d controls) {
        this.controls = controls;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Assumes the animator produces Float values; an animator of another value type fails this
        // cast.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        androidx.media3.ui.d controls = this.controls;
        View view = controls.b;
        // Each of the four views may be absent, so each one is null-checked on its own before its
        // alpha is set.
        if (view != null) {
            view.setAlpha(floatValue);
        }
        view = controls.c;
        if (view != null) {
            view.setAlpha(floatValue);
        }
        view = controls.d;
        if (view != null) {
            view.setAlpha(floatValue);
        }
        view = controls.f;
        if (view != null) {
            view.setAlpha(floatValue);
        }
    }
}
