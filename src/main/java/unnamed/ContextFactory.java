/*
 * Stateless factory whose invoke builds a new ContextEntry with 0 on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ContextFactory implements Function0 {
    public static final ContextFactory INSTANCE = new ContextFactory();

    @Override // unnamed.Function0
    public final Object invoke() {
        return new ContextEntry(0);
    }
}
