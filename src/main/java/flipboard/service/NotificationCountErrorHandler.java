package flipboard.service;

import unnamed.Consumer2;
import unnamed.Logger;

public final class NotificationCountErrorHandler implements Consumer2<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Logger.main.debug("Error updating notification count: %s", new Object[]{throwable.getMessage()});
    }
}
