package flipboard.service;

import flipboard.model.UserState;

import java.util.Date;

import unnamed.DatabaseTask;
import unnamed.JsonHelper;

public final class LoadUserStateTask extends DatabaseTask {

    public final AppUser service;

    public LoadUserStateTask(AppUser service) {
        this.service = service;
    }

    @Override
    public final void execute() {
        query(
                "SELECT * FROM userstate where uid = ?",
                new String[]{service.uid});

        if (cursor.moveToNext()) {
            AppUser.LOG.debug("cursor count: %d", new Object[]{cursor.getCount()});

            byte[] bytes = getBlob("state");
            if (bytes != null) {
                service.userState = JsonHelper.fromBytes(bytes, UserState.class);
            }

            service.syncNeededTime = getLong("syncNeeded") * 1000;
            if (service.syncNeededTime > 0) {
                service.scheduleSync();
            }

            service.lastRefreshTime = getLong("lastRefresh") * 1000;
            AppUser.LOG.debug("last refresh: %s", new Object[]{new Date(service.lastRefreshTime)});
        }
    }
}
