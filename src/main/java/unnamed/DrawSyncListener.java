/*
 * Before each draw, calls post on the shared FlipboardManager's main handler and returns true so
 * the draw goes ahead.
 */
package unnamed;

import flipboard.service.FlipboardManager;

import android.view.ViewTreeObserver;

public final class DrawSyncListener implements ViewTreeObserver.OnPreDrawListener {
    @Override
    public final boolean onPreDraw() {
        FlipboardManager.instance.mainHandler.post(null);
        return true;
    }
}
