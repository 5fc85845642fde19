/*
 * Ignores its first argument and returns the first element of the pair passed second.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class PairFirstMapper implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StyleSpec.Pair) obj2).first;
    }
}
