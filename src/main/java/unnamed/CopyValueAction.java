/*
 * Function0 that reads the SafeMath held by a lazy value and returns a new SafeMath built from its
 * value field.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CopyValueAction implements Function0 {
    public final LazyValue2 source;

    public CopyValueAction(LazyValue2 lazyValue2) {
        this.source = lazyValue2;
    }

    @Override
    public final Object invoke() {
        OffsetSpec offsetSpec = Constants.UNSET_OFFSET;
        return new SafeMath(((SafeMath) this.source.getValue()).value);
    }
}
