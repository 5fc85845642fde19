/*
 * Takes a URL string and stores one value in both states: the URL itself, or "" for null, empty or
 * "about:blank".
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.MutableState;

public final class UrlStateUpdater implements Function1 {
    public final MutableState firstState;
    public final MutableState secondState;

    public UrlStateUpdater(MutableState mutableState, MutableState mutableState2) {
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        String str2 = null;
        if (str != null && str.length() != 0 && !Intrinsics.areEqual(str, "about:blank")) {
            str2 = str;
        }
        if (str2 == null) {
            str2 = "";
        }
        // Both states always get the same value, set in this order.
        this.firstState.setValue(str2);
        this.secondState.setValue(str2);
        return Unit.INSTANCE;
    }
}
