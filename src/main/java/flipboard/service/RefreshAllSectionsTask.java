package flipboard.service;

public final class RefreshAllSectionsTask implements Account2.BooleanTask {
    public final Account2 service;

    public RefreshAllSectionsTask(Account2 account2) {
        service = account2;
    }

    @Override
    public boolean run() {
        Account2 service = this.service;
        for (int i = service.sections.size() - 1; i >= 0; i--) {
            FeedUpdater.refreshSection((Section) service.sections.get(i), true, false, -1, null);
        }
        return true;
    }
}
