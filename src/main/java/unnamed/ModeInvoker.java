/*
 * Function2 whose behaviour is fixed by mode.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.unit.LayoutDirection;

public final class ModeInvoker implements Function2 {
    public final int mode;

    public ModeInvoker(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0: {
                int value = (Integer) first;
                float sign = ((LayoutDirection) second) == LayoutDirection.Ltr ? -1.0f : 1.0f;
                // The offset is 0 for left-to-right and the full value otherwise. For example,
                // value 10 gives round(0 * 5) = 0 for Ltr and round(2 * 5) = 10 for Rtl.
                return Math.round((1.0f + sign) * (value / 2.0f));
            }
            default: {
                ScopeArgument argument = (ScopeArgument) first;
                // The first argument is only cast, and the result is the holder's current value.
                return ((ValueHolder) second).getValue();
            }
        }
    }
}
