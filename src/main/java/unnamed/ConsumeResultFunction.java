package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsumeResultFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Placeable.Result result = (Placeable.Result) obj;
        return Unit.INSTANCE;
    }
}
