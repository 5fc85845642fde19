package unnamed;

import kotlin.jvm.functions.Function1;

public final class ConstantFunction implements Function1 {
    public final Constant value;

    public ConstantFunction(Constant value) {
        this.value = value;
    }

    /**
     * Throws NullPointerException on null input; otherwise always returns the same value.
     */
    @Override
    public final Object invoke(Object origin) {
        ((Input) origin).getClass();
        return value;
    }
}
