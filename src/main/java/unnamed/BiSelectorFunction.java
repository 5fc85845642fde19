/*
 * Two-argument function whose behaviour is picked by mode. Mode 0 is a fold step over coroutine
 * context elements that keeps the first TargetHolder it finds. Any other mode marks the follow tab
 * tip as seen.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class BiSelectorFunction implements Function2 {
    public final int mode;

    public BiSelectorFunction(int mode) {
        this.mode = mode;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object a, Object b) {
        switch (mode) {
            case 0:
                TargetHolder result = (TargetHolder) a;
                CoroutineContext.Element element = (CoroutineContext.Element) b;
                // Once a holder has been found it is passed along unchanged, so later elements
                // cannot replace it.
                if (result == null) {
                    result = element instanceof TargetHolder ? (TargetHolder) element : null;
                }
                return result;
            default:
                String key = (String) a;
                Integer value = (Integer) b;
                UserCommsManager.INSTANCE.markSeen("follow_tab_tip_id");
                return Unit.INSTANCE;
        }
    }
}
