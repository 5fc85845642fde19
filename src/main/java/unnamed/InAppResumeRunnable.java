/*
 * Runs when an activity resumes and brings the in-app message manager up to date. It records the
 * activity as current. If an in-app is showing, it closes and redisplays it when reopen is set, or
 * otherwise dismisses it as a navigation when the activity changed. It then logs the id of any
 * in-app still displayed; exceptions at either level are logged and not rethrown.
 */
package unnamed;

import android.app.Activity;

public final class InAppResumeRunnable implements Runnable {
    public final EventBus owner;
    public final Activity activity;
    public final boolean reopen;

    public InAppResumeRunnable(EventBus owner, Activity activity, boolean reopen) {
        this.owner = owner;
        this.activity = activity;
        this.reopen = reopen;
    }

    @Override
    public final void run() {
        InAppViewManager manager = this.owner.viewManager;
        manager.getClass();
        try {
            Activity activity = this.activity;
            Activity previous = manager.currentActivity;
            // A first resume, when there is no previous activity, or a resume of the same activity
            // does not count as a change, so nothing is dismissed then.
            boolean changedActivity = previous != null && previous != activity;
            manager.currentActivity = activity;
            try {
                if (manager.currentInApp != null) {
                    if (this.reopen) {
                        manager.close(false);
                        manager.redisplay();
                    } else if (changedActivity) {
                        manager.dismiss(SessionResult2.NAVIGATE);
                    }
                    // Read again after the branch, so the log reflects whatever state close,
                    // redisplay or dismiss left behind.
                    ContentMetadata contentMetadata = manager.currentInApp;
                    if (contentMetadata != null) {
                        ApiUtils.logDebug("InAppViewMngr", "In-app is currently displayed, id ".concat(IdFormatter.format(contentMetadata.id)), null);
                    }
                }
            } catch (Exception e) {
                ApiUtils.logError("InAppViewMngr", "Error on activity resumed", e);
            }
        } catch (Exception e2) {
            ApiUtils.logError("InAppViewMngr", "Error on activity resumed", e2);
        }
    }
}
