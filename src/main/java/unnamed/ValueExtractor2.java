package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Shared stateless instance that returns the source's value. Null input fails at getClass.
 */
public final class ValueExtractor2 implements Function1 {
    public static final ValueExtractor2 INSTANCE = new ValueExtractor2();

    @Override
    public final Object invoke(Object obj) {
        ValueSource valueSource = (ValueSource) obj;
        valueSource.getClass();
        return valueSource.getValue();
    }
}
