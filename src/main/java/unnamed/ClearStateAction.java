/*
 * Three-argument callback that ignores its cause, value and continuation arguments, resets the
 * owner's state slot to null through the shared stateUpdater, then calls release(null) on the
 * owner and returns Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ClearStateAction implements Function3 {
    public final ConsumeLock owner;

    public ClearStateAction(ConsumeLock owner, ConsumeLock.Waiter lockedBy) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Throwable cause = (Throwable)p1;
        Unit it = (Unit)p2;
        Continuation continuation = (Continuation)p3;
        ConsumeLock.stateUpdater.set(this.owner, null);
        ConsumeLock target = this.owner;
        target.release(null);
        return Unit.INSTANCE;
    }
}
