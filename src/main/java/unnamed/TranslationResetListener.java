/*
 * When the animation ends, sets the controller's view back to a vertical translation of 0 and then
 * reports 0 to onTranslationChanged, so the controller sees the same value the view now has.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TranslationResetListener extends AnimatorListenerAdapter {
    public final TranslationController controller;

    public TranslationResetListener(TranslationController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TranslationController controller = this.controller;
        controller.view.setTranslationY(0.0f);
        controller.onTranslationChanged(0.0f);
    }
}
