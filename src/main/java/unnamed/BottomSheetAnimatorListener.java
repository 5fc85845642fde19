/*
 * Feeds each frame of a float animation into the bottom sheet behaviour's shape drawable as its
 * interpolation. It marks the path and render dirty and invalidates, so the drawable redraws at
 * the new value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ProgressDrawable progressDrawable = this.behavior.materialShapeDrawable;
        // A behaviour without a shape drawable ignores the updates.
        if (progressDrawable != null) {
            ProgressDrawable.DrawableState state = progressDrawable.drawableState;
            // Skipping equal values avoids needless path rebuilds and redraws.
            if (state.interpolation != floatValue) {
                state.interpolation = floatValue;
                progressDrawable.pathDirty = true;
                progressDrawable.renderDirty = true;
                progressDrawable.invalidateSelf();
            }
        }
    }
}
