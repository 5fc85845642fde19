/*
 * Function1 that uses its ActionScope argument only for a type and null check, reads the current
 * string from a ValueState at call time, and passes it to the wrapped action.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueMappingAction implements Function1 {
    public final Function1 $action;
    public final ValueState $valueSource;

    public ValueMappingAction(Function1 $action, ValueState $valueSource) {
        this.$action = $action;
        this.$valueSource = $valueSource;
    }

    @Override
    public final Object invoke(Object p1) {
        ((ActionScope) p1).getClass();
        String value = (String) this.$valueSource.getValue();
        this.$action.invoke(value);
        return Unit.INSTANCE;
    }
}
