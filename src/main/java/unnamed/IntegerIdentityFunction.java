/*
 * Kotlin one-argument function that returns its Integer argument unchanged; other types fail the
 * cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IntegerIdentityFunction implements Function1 {
    @Override
    public final Object invoke(final Object o) {
        final Integer integer = (Integer)o;
        // Unboxing rejects null input.
        integer.intValue();
        return integer;
    }
}
