/*
 * Check function that returns null when a function's last value parameter is acceptable, and an
 * error message otherwise.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class LastParamDefaultChecker implements Function1 {

    public static final LastParamDefaultChecker INSTANCE = new LastParamDefaultChecker();

    @Override
    public final Object invoke(final Object o) {
        final CallableMember callable = (FunctionDescriptor)o;
        final FunctionChecks checks = FunctionChecks.INSTANCE;
        final List<ValueParameter> parameters = callable.getValueParameters();
        final ValueParameter last = CollectionsKt.lastOrNull(parameters);
        // Passes only if a last parameter exists, has no default value and is not vararg. An empty
        // parameter list also gets the message, because lastOrNull gives null.
        if (last != null && !DefaultValues.hasDefaultValue(last) && last.getVarargElementType() == null) {
            return null;
        }
        return "last parameter should not have a default value or be a vararg";
    }
}
