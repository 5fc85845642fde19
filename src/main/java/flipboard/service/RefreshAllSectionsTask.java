package flipboard.service;

public final class RefreshAllSectionsTask implements AppUser.BooleanTask {
    public final AppUser service;

    public RefreshAllSectionsTask(AppUser account2) {
        service = account2;
    }

    @Override
    public boolean run() {
        AppUser service = this.service;
        for (int i = service.sections.size() - 1; i >= 0; i--) {
            FeedUpdater.refreshSection(service.sections.get(i), true, false, -1, null);
        }
        return true;
    }
}
