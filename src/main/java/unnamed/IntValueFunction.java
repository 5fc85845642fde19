/*
 * Wraps an Integer argument in a new IntValue. A null argument makes getClass() throw
 * NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IntValueFunction implements Function1 {

    @Override
    public final Object invoke(Object value) {
        value.getClass();
        int intValue = (Integer) value;
        return new IntValue(intValue);
    }
}
