/*
 * A stateless function object, shared through INSTANCE, that maps a ValueSource to its value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Shared stateless instance that returns the source's value. Null input fails at getClass.
 */
public final class ValueSourceReader implements Function1 {
    public static final ValueSourceReader INSTANCE = new ValueSourceReader();

    @Override
    public final Object invoke(Object obj) {
        // Any argument other than a ValueSource throws ClassCastException here.
        ValueSource valueSource = (ValueSource) obj;
        valueSource.getClass();
        return valueSource.getValue();
    }
}
