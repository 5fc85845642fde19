/*
 * Failure callback: a non-null throwable sends LOAD_FAILED on the session's event channel, and a
 * null one does nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThrowableHandler implements Function1 {
    public final Session presenter;

    public ThrowableHandler(Session session, SearchCallbacks callbacks) {
        this.presenter = session;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (th != null) {
            this.presenter.events.send(SearchEvent.LOAD_FAILED);
        }
        return Unit.INSTANCE;
    }
}
