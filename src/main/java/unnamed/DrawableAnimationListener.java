/*
 * Drives a SpinnerDrawable from a ValueAnimator. On each frame the float value is first fed into
 * the shared state, then applied as progress, and then the drawable is invalidated so it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DrawableAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinnerDrawable.State state;
    public final SpinnerDrawable drawable;

    public DrawableAnimationListener(SpinnerDrawable drawable, SpinnerDrawable.State state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        float animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
        SpinnerDrawable.State currentState = this.state;
        SpinnerDrawable.prepareState(animatedValue, currentState);
        this.drawable.applyProgress(animatedValue, currentState, false);
        this.drawable.invalidateSelf();
    }
}
