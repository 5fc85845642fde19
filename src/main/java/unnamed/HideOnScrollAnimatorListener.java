/*
 * When an animation ends, sets the behavior's field H to null. Only onAnimationEnd is overridden,
 * so the other callbacks keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class HideOnScrollAnimatorListener extends AnimatorListenerAdapter {
  public final HideViewOnScrollBehavior behavior;

  public HideOnScrollAnimatorListener(HideViewOnScrollBehavior hideViewOnScrollBehavior) {
    this.behavior = hideViewOnScrollBehavior;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    this.behavior.H = null;
  }
}
