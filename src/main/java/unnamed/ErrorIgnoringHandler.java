/*
 * Two-argument function that casts its arguments to a Throwable and a String and returns Unit
 * without acting on them; another type throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorIgnoringHandler implements Function2<Object, Object, Unit> {
    @Override
    public final Unit invoke(Object first, Object second) {
        Throwable error = (Throwable) first;
        String text = (String) second;
        return Unit.INSTANCE;
    }
}
