/*
 * Keeps two counters: one rises on start and falls on stop, the other rises on resume and falls on
 * pause. Each matches the number of activities in that state only if the monitor is registered
 * before any activity starts.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started and resumed activities for the support SDK, which treats the app as in the
 * foreground while any activity is started.
 */
public final class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Nothing in this class assigns instance, so it stays null until some caller sets it.
     */
    public static ActivityLifecycleMonitor instance;
    public int startedCount;
    public int resumedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
    }

    /**
     * Create, save-state and destroy callbacks leave both counts unchanged.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
