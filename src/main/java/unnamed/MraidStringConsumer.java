/*
 * Function1 that takes a String, throws NullPointerException through getClass when it is null, and
 * otherwise only returns Unit.
 */
package unnamed;

import flipboard.mraid.MraidView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MraidStringConsumer implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        int i = MraidView.NO_FLAGS;
        str.getClass();
        return Unit.INSTANCE;
    }
}
