/*
 * Two-argument predicate that is true only when the first argument equals the first stored matcher
 * and the second equals the second, using Kotlin's null-safe areEqual.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PairEqualityFunction implements Function2 {
    public final Matcher first;
    public final Matcher second;

    public PairEqualityFunction(Matcher matcher, Matcher matcher2) {
        this.first = matcher;
        this.second = matcher2;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        Descriptor left = (Descriptor) obj;
        Descriptor right = (Descriptor) obj2;
        return Boolean.valueOf(Intrinsics.areEqual(left, this.first) && Intrinsics.areEqual(right, this.second));
    }
}
