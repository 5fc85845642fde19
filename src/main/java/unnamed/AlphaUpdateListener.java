/*
 * Applies each animation frame's value to the owner's view alpha.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    public final FadingOverlay owner;

    public AlphaUpdateListener(FadingOverlay fadingOverlay) {
        this.owner = fadingOverlay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type fails this cast.
        float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        this.owner.view.setAlpha(f);
    }
}
