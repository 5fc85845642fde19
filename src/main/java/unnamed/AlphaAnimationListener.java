/*
 * On each animation frame, sets the animator's current value as the alpha of the holder's fading
 * view. The animator must produce Float values, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final FadingViewHolder holder;

   public AlphaAnimationListener(FadingViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      float alpha = ((Float)animator.getAnimatedValue()).floatValue();
      this.holder.fadingView.setAlpha(alpha);
   }
}
