/*
 * Supplier picked by kind. Kind 0 returns a ConnectionState held in a Compose state, and any other
 * kind reports whether a progress value is above zero.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ValueCheckFunction implements Function0 {
    public final int kind;
    public final Object target;

    public ValueCheckFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ConnectionState connectionState = (ConnectionState) ((MutableState) obj).getValue();
                // A missing state is logged, reported through onMissingValue and returned as null
                // rather than thrown.
                if (connectionState == null) {
                    Logs.error("Required value was null.");
                    FlogToggleListener.onMissingValue();
                    return null;
                }
                return connectionState;
            default:
                // Example: progress 0.0 gives false and 0.01 gives true; NaN also gives false.
                return Boolean.valueOf(((ProgressState) obj).progress.getValue() > 0.0f);
        }
    }
}
