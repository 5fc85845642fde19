/*
 * Drains a FloatAccumulator: each call hands the current value to callback and leaves the
 * accumulator at zero.
 */
package unnamed;

public final class FloatResetAction implements qf5 {
    public final qf5 callback;
    public final FloatAccumulator accumulator;

    public FloatResetAction(FloatAccumulator accumulator, qf5 function1) {
        this.accumulator = accumulator;
        this.callback = function1;
    }

    @Override
    public Object invoke(Object obj) {
        ((Number) obj).getClass();
        FloatAccumulator accumulator = this.accumulator;
        float f = accumulator.value;
        // The reset happens before the callback, so two calls in a row starting from 2.5 deliver
        // 2.5 and then 0.0.
        accumulator.value = 0.0f;
        Float valueOf = Float.valueOf(f);
        this.callback.invoke(valueOf);
        return bzc.a;
    }
}
