/*
 * Kotlin two-argument function that returns getSpanStart of the SpanProvider for the given Integer
 * index.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class InvokeForwarder implements Function2 {
    @Override
    public final Object invoke(final Object p0, final Object o) {
        return ((SpanProvider)p0).getSpanStart((Integer)o);
    }
}
