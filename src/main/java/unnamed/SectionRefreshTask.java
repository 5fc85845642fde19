package unnamed;

import flipboard.service.Account2;
import flipboard.service.FeedUpdater;

public final class SectionRefreshTask implements Runnable {
    public final Account2 service;

    public SectionRefreshTask(Account2 account2) {
        this.service = account2;
    }

    /**
     * Refreshes every section the account currently holds, with fixed argument values.
     */
    @Override // java.lang.Runnable
    public final void run() {
        Account2 account2 = this.service;
        FeedUpdater.refreshSections(account2.sections, true, false, -1, null, null, null, null, null);
    }
}
