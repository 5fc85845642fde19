package flipboard.service;

import unnamed.CheckedConsumer;
import unnamed.Logger;

public final class NotificationCountErrorHandler implements CheckedConsumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Logger.main.debug("Error updating notification count: %s", new Object[]{throwable.getMessage()});
    }
}
