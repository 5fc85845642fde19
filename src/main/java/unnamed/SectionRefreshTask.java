/*
 * Runnable that refreshes every section of the given AppUser through FeedUpdater.refreshSections.
 */
package unnamed;

import flipboard.service.AppUser;
import flipboard.service.FeedUpdater;

public final class SectionRefreshTask implements Runnable {
    public final AppUser service;

    public SectionRefreshTask(AppUser account2) {
        this.service = account2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppUser account2 = this.service;
        // The sections list is read when the task runs, not when it is built, so sections added in
        // between are included.
        FeedUpdater.refreshSections(account2.sections, true, false, -1, null, null, null, null, null);
    }
}
