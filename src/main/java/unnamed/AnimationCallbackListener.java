/*
 * Adapts an Animator listener to an AnimationCallback: animation start calls onStart and animation
 * end calls onEnd, while cancel and repeat keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationCallbackListener extends AnimatorListenerAdapter {
    public final AnimationCallback callback;

    public AnimationCallbackListener(AnimationCallback animationCallback) {
        super();
        this.callback = animationCallback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.callback.onEnd();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.callback.onStart();
    }
}
