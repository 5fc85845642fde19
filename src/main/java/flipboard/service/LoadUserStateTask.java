package flipboard.service;

import flipboard.model.UserState;

import java.util.Date;

import unnamed.DatabaseTask;
import unnamed.JsonHelper;

public final class LoadUserStateTask extends DatabaseTask {

    public final Account2 service;

    public LoadUserStateTask(Account2 service) {
        this.service = service;
    }

    @Override
    public final void execute() {
        query(
                "SELECT * FROM userstate where uid = ?",
                new String[]{service.uid});

        if (cursor.moveToNext()) {
            Account2.LOG.debug("cursor count: %d", new Object[]{cursor.getCount()});

            byte[] bytes = getBlob("state");
            if (bytes != null) {
                service.userState = JsonHelper.fromBytes(bytes, UserState.class);
            }

            service.syncNeededTime = getLong("syncNeeded") * 1000;
            if (service.syncNeededTime > 0) {
                service.scheduleSync();
            }

            service.lastRefreshTime = getLong("lastRefresh") * 1000;
            Account2.LOG.debug("last refresh: %s", new Object[]{new Date(service.lastRefreshTime)});
        }
    }
}
