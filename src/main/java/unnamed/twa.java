package unnamed;

import android.os.Build;
import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

/**
 * Chooses the scroll feedback implementation once at construction from the running API level.
 */
public final class twa {
    public final c a;

    public twa(NestedScrollView view) {
        // ScrollFeedbackProvider is only available from API 35; older devices get a no-op
        if (Build.VERSION.SDK_INT >= 35) {
            this.a = new a(view);
            return;
        }
        this.a = new b();
    }

    /**
     * Forwards scroll limit and progress events to the platform ScrollFeedbackProvider created for
     * the view.
     */
    public static final class a implements c {
        public final ScrollFeedbackProvider a;

        public a(NestedScrollView view) {
            this.a = ScrollFeedbackProvider.createProvider(view);
        }

        @Override
        public final void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
            this.a.onScrollLimit(inputDeviceId, source, axis, isStart);
        }

        @Override
        public final void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
            this.a.onScrollProgress(inputDeviceId, source, axis, deltaInPixels);
        }
    }

    /**
     * Common interface so callers never have to check the API level themselves.
     */
    public interface c {
        void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);

        void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
    }

    /**
     * Fallback below API 35: both events are ignored.
     */
    public static final class b implements c {
        @Override
        public final void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
        }

        @Override
        public final void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
        }
    }
}
