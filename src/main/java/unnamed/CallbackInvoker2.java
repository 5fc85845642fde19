/*
 * One Kotlin function object that runs one of two actions picked by kind. Kind 0 cancels the
 * target, passing null. Any other kind runs the holder's callback, but only while the holder is
 * resumed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackInvoker2 implements Function1 {

    public final int kind;
    public final Object target;

    public CallbackInvoker2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((CancelableTarget) target).cancel(null);
                return Unit.INSTANCE;
            default:
                HostHolder hostHolder = (HostHolder) target;
                ItemEvent itemEvent = (ItemEvent) obj;
                // A holder that is not resumed drops the event silently. The argument is cast to
                // an item event and not otherwise read, so an argument of another type throws.
                if (hostHolder.resumed) {
                    hostHolder.callback.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
