/*
 * Runs the wrapped supplier and discards its result, always returning Unit.INSTANCE, so any
 * Function0 can stand where a Unit-returning one is expected.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitDelegateSupplier implements Function0 {
    public final Function0 delegate;

    public UnitDelegateSupplier(Function0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        delegate.invoke();
        return Unit.INSTANCE;
    }
}
