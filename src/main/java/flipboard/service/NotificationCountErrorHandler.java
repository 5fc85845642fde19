package flipboard.service;

import unnamed.Consumer2;
import unnamed.Logger3;

public final class NotificationCountErrorHandler implements Consumer2<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        Logger3.DEFAULT.debug("Error updating notification count: %s", new Object[]{throwable.getMessage()});
    }
}
