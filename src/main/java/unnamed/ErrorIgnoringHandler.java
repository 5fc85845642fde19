package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorIgnoringHandler implements Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        Throwable error = (Throwable) first;
        String text = (String) second;
        return Unit.INSTANCE;
    }
}
