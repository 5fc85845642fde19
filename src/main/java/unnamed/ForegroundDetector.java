/*
 * Tracks whether the app is in the foreground from activity lifecycle events. The start of any
 * activity marks it foreground. A stop re-checks the process importance, so the flag turns off
 * only once the process itself is no longer foreground. While notifyEnabled is set, each change
 * goes first to the overridable onForegroundChanged hook and then to the optional listener.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {
    public boolean inForeground;
    public boolean notifyEnabled;
    public ForegroundListener foregroundListener;

    public interface ForegroundListener {
        void onForegroundChanged(boolean z);
    }

    public void onForegroundChanged(boolean foreground) {
    }

    /**
     * Subclasses can return true to keep the app counted as foreground after a stop, whatever the
     * process importance.
     */
    public boolean shouldForceForeground() {
        return false;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Only a background-to-foreground change notifies; a start while already in the foreground
        // is ignored.
        if (!this.inForeground) {
            this.inForeground = true;
            if (this.notifyEnabled) {
                onForegroundChanged(true);
                if (this.foregroundListener != null) {
                    this.foregroundListener.onForegroundChanged(true);
                }
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        // The process counts as foreground only when its importance equals 100 or the hook forces
        // it; nothing is reported if the value did not change.
        boolean isForeground = appProcessInfo.importance == 100 || shouldForceForeground();
        if (this.inForeground != isForeground) {
            this.inForeground = isForeground;
            if (this.notifyEnabled) {
                onForegroundChanged(isForeground);
                if (this.foregroundListener != null) {
                    this.foregroundListener.onForegroundChanged(isForeground);
                }
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
