/*
 * Reacts to touch-exploration changes for a view under a HideViewOnScrollBehavior. It calls the
 * behavior's x on the view only when exploration turns on and the behavior's d is set with y equal
 * to 1.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class HideOnTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final HideViewOnScrollBehavior behavior;
    public final View view;

    public HideOnTouchExplorationListener(HideViewOnScrollBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        HideViewOnScrollBehavior hideViewOnScrollBehavior = this.behavior;
        // Turning exploration off never triggers the call.
        if (hideViewOnScrollBehavior.d && enabled && hideViewOnScrollBehavior.y == 1) {
            hideViewOnScrollBehavior.x(this.view);
        }
    }
}
