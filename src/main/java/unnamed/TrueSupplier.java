/*
 * Kotlin zero-argument function that returns a boxed Boolean true on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class TrueSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return true;
    }
}
