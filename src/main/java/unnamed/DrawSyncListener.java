package unnamed;

import android.view.ViewTreeObserver;

/**
 * Posts to the main handler before every draw and returns true so the draw proceeds.
 */
public final class DrawSyncListener implements ViewTreeObserver.OnPreDrawListener {
    @Override
    public final boolean onPreDraw() {
        PoolUtils.mainHandler.post(null);
        return true;
    }
}
