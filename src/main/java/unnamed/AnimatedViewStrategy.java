/*
 * Abstract strategy for margin-based view animation. Subclasses derive an offset from a view's
 * margin layout params, report an animation distance, and build the animator for that offset.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public abstract class AnimatedViewStrategy {

    public abstract <V extends View> ViewPropertyAnimator animateView(V view, int marginOffset);

    public abstract int getAnimationDistance();

    public abstract <V extends View> int getMarginOffset(V view, ViewGroup.MarginLayoutParams marginLayoutParams);
}
