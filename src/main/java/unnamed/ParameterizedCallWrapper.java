/*
 * Adds one entry under the captured name to a signature's parameter builder, passing a two-slot
 * array in which both slots hold ParamTypes.defaultType.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ParameterizedCallWrapper implements Function1 {
    public final String name;

    public ParameterizedCallWrapper(String name) {
        this.name = name;
    }

    @Override
    public final Object invoke(Object obj) {
        Signature.Builder.Params params = (Signature.Builder.Params) obj;
        ParamType[] types = new ParamType[2];
        types[1] = types[0] = ParamTypes.defaultType;
        params.add(this.name, types);
        return Unit.INSTANCE;
    }
}
