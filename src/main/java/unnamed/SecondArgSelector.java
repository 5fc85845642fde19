/*
 * Two-argument function that ignores its first argument and returns the second unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SecondArgSelector implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return obj2;
    }
}
