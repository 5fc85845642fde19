/*
 * Lets a Kotlin Function1 be used where a java.util.function.DoubleUnaryOperator is expected.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;
import kotlin.jvm.functions.Function1;

public final class DoubleUnaryAdapter implements DoubleUnaryOperator {

    public final Function1 function;

    public DoubleUnaryAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double x) {
        // The argument is boxed as a Double, and a result that is not a Number fails with
        // ClassCastException.
        Object invoke = this.function.invoke(Double.valueOf(x));
        return ((Number) invoke).doubleValue();
    }
}
