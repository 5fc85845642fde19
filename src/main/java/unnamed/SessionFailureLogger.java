/*
 * Completion callback that reports a failed session to the crash reporter.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionFailureLogger implements Function1 {
    public final Session task;

    public SessionFailureLogger(Session task) {
        this.task = task;
    }

    @Override
    public final Object invoke(Object p0) {
        // Only a non-null throwable is reported; success does nothing.
        if ((Throwable) p0 != null) {
            // Only the session's id is sent, with null as the second argument; the throwable
            // itself is not passed on.
            CrashReporter.report(this.task.id, null);
        }

        return Unit.INSTANCE;
    }
}
