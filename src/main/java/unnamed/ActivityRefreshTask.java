/*
 * Runnable that, when run, asks the shared ConsentHelper to try retrieving the consent status for
 * the DetailActivity it was built with.
 */
package unnamed;

import flipboard.activities.DetailActivity;

public final class ActivityRefreshTask implements Runnable {
    public final DetailActivity activity;

    public ActivityRefreshTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ConsentHelper.INSTANCE.tryRetrieveConsentStatus(activity);
    }
}
