/*
 * Passes a throwable to two error sinks in order, first then second, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DualErrorHandler implements Function1 {
    public final ErrorSink first;
    public final ErrorSink second;

    public DualErrorHandler(ErrorSink first, ErrorSink second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable e = (Throwable) object;
        // A null throwable reaches neither sink; if first throws, second is never called.
        if (e == null) {
            return Unit.INSTANCE;
        }
        this.first.onError(e);
        this.second.onError(e);
        return Unit.INSTANCE;
    }
}
