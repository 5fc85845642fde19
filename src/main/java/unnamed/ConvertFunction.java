/*
 * One function class serves three conversions, and the kind given at construction picks which one
 * runs.
 */
package unnamed;

import com.sourcepoint.mobile_core.network.SourcepointClient;
import kotlin.jvm.functions.Function1;

public final class ConvertFunction implements Function1 {
    public final int kind;

    public ConvertFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 wraps an Integer in IntValue, and kind 1 hands ClientOptions to the network
        // client's static e method. Any other kind copies a FloatRect's four edges into a
        // RectBounds.
        switch (this.kind) {
            case 0:
                value.getClass();
                return new IntValue(((Integer) value).intValue());
            case 1:
                return SourcepointClient.e((ClientOptions) value);
            default:
                FloatRect floatRect = (FloatRect) value;
                return new RectBounds(floatRect.left, floatRect.top, floatRect.right, floatRect.bottom);
        }
    }
}
