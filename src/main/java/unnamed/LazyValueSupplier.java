/*
 * Function0 that calls the owner's getValue on every invoke; it caches nothing itself.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier implements Function0 {

    public final ValueProvider owner;

    public LazyValueSupplier(ValueProvider owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return this.owner.getValue();
    }
}
