/*
 * Lets NestedScrollView report scroll feedback events without checking the API level. The
 * constructor picks the implementation once. From API 35, ScrollFeedbackProviderApi35Impl forwards
 * each call to a platform provider created for the view; on older devices,
 * ScrollFeedbackProviderBaseImpl drops the calls. Callers always go through impl, which stays
 * fixed for the object's life.
 */
package unnamed;

import android.os.Build;
import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

/**
 * Chooses the scroll feedback implementation once at construction from the running API level.
 */
public final class ScrollFeedbackProviderCompat {
    public final ScrollFeedbackProviderImpl impl;

    public ScrollFeedbackProviderCompat(NestedScrollView view) {
        // ScrollFeedbackProvider is only available from API 35; older devices get a no-op
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The early return keeps the final impl field assigned exactly once on either path.
            this.impl = new ScrollFeedbackProviderApi35Impl(view);
            return;
        }
        this.impl = new ScrollFeedbackProviderBaseImpl();
    }

    /**
     * Forwards scroll limit and progress events to the platform ScrollFeedbackProvider created for
     * the view.
     */
    public static final class ScrollFeedbackProviderApi35Impl implements ScrollFeedbackProviderImpl {
        public final ScrollFeedbackProvider provider;

        public ScrollFeedbackProviderApi35Impl(NestedScrollView view) {
            // Created once per view and reused for every later event.
            this.provider = ScrollFeedbackProvider.createProvider(view);
        }

        @Override
        public final void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
            // Arguments pass through unchanged; isStart tells which end of the axis was reached.
            this.provider.onScrollLimit(inputDeviceId, source, axis, isStart);
        }

        @Override
        public final void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
            // deltaInPixels is the scroll amount just applied, passed on unchanged.
            this.provider.onScrollProgress(inputDeviceId, source, axis, deltaInPixels);
        }
    }

    /**
     * Common interface so callers never have to check the API level themselves.
     */
    public interface ScrollFeedbackProviderImpl {
        void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);

        void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
    }

    /**
     * Fallback below API 35: both events are ignored.
     */
    public static final class ScrollFeedbackProviderBaseImpl implements ScrollFeedbackProviderImpl {
        @Override
        public final void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
        }

        @Override
        public final void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
        }
    }
}
