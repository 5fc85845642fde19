/*
 * Maps an Integer to a StyleSpec.IntStyle; a null input fails at getClass and any non-Integer
 * fails at the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IntegerMapper implements Function1 {
    @Override
    public final Object invoke(Object item) {
        item.getClass();
        int value = (Integer) item;
        StyleSpec.IntStyle result = new StyleSpec.IntStyle(value);
        return result;
    }
}
