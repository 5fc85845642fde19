/*
 * Returns the stored value for every input, usable both as a Kotlin Function1 and as an RxJava
 * Function, with apply forwarding to invoke.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;

public final class ConstantFunction implements Function1, Function {
    public final Object value;

    public ConstantFunction(Object value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object origin) {
        // A null input throws NullPointerException here instead of returning the value.
        origin.getClass();
        return value;
    }

    @Override
    public final Object apply(Object origin) {
        return invoke(origin);
    }
}
