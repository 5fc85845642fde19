/*
 * Serves as a fold step over coroutine context elements: the Boolean accumulator becomes true once
 * any element is a CopyableThreadContextElement, and then stays true.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CopyableThreadContextElement;

public final class BooleanOrCombiner implements Function2 {
    @Override
    public final Object invoke(Object previousAccumulator, Object node) {
        boolean shouldUpdate = (Boolean) previousAccumulator;
        CoroutineContext.Element element = (CoroutineContext.Element) node;
        shouldUpdate = shouldUpdate || element instanceof CopyableThreadContextElement;
        return shouldUpdate;
    }
}
