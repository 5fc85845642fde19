/*
 * Sets the behavior's field b to null when the animation it listens to ends. The other animator
 * callbacks keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class ExpandableBehaviorAnimatorListener extends AnimatorListenerAdapter {
  public final ExpandableTransformationBehavior behavior;

  public ExpandableBehaviorAnimatorListener(ExpandableTransformationBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    behavior.b = null;
  }
}
