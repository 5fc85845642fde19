/*
 * Picks its two-argument behavior from the kind fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class DispatchFunction7 implements Function2 {
    public final int kind;

    public DispatchFunction7(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                SpanProvider provider = (SpanProvider) first;
                // Kind 0 returns the provider's getSpanEnd for the index; arguments of the wrong
                // types throw ClassCastException at the casts.
                Integer index = (Integer) second;
                return provider.getSpanEnd(index);
            // Every kind other than 0 lands here: the first argument is ignored and only the
            // second argument's getValue is returned.
            default:
                ValueHolder holder = (ValueHolder) second;
                return holder.getValue();
        }
    }
}
