package unnamed;

import flipboard.service.Account2;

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
        account2.refreshSections(account2.sections, -1, true, false, true, null, null, null, true);
    }
}
