/*
 * Converts a value according to mode: 0 builds a FloatPoint from a list's first two numbers, and
 * any other mode unwraps a ValueHolder.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ConvertingFunction implements Function1 {
    public final int mode;

    public ConvertingFunction(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                List list = (List) obj;
                // A list with fewer than two entries throws IndexOutOfBoundsException; later
                // entries are ignored.
                return new FloatPoint(((Number) list.get(0)).floatValue(), ((Number) list.get(1)).floatValue());
            default:
                return ((ValueHolder) obj).getValue();
        }
    }
}
