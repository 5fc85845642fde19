/*
 * Selects one of three lambdas by kind: a scroll spec chosen from the device, the length of an
 * HTTP method name, or a clamped, packed size.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import kotlin.jvm.functions.Function1;

public final class SwitchingLambda implements Function1 {
    public final int kind;

    public SwitchingLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Object obj2;
                Context context = (Context) ((RequestHandler) obj).resolve(AndroidCompositionLocals_androidKt.LocalContext);
                // Devices that report the leanback feature get TvScrollSpec; all others get the
                // default spec.
                if (!context.getPackageManager().hasSystemFeature("android.software.leanback")) {
                    obj2 = ScrollSpec.Defaults.DEFAULT;
                } else {
                    obj2 = TvScrollSpec.INSTANCE;
                }
                return obj2;
            }
            case 1: {
                HttpMethod method = (HttpMethod) obj;
                // Returns the method's value string length as a boxed Integer.
                return method.value.length();
            }
            default: {
                FloatPoint point = (FloatPoint) obj;
                // Rounds each coordinate and clamps negatives to 0. For example, x = 3.5 and y = 1
                // give 4 << 32 | 1 = 17179869185, and x = -2.4 gives 0.
                int roundToInt = Math.round(point.x);
                int i = roundToInt < 0 ? 0 : roundToInt;
                int roundToInt2 = Math.round(point.y);
                int i2 = roundToInt2 >= 0 ? roundToInt2 : 0;
                // packs both clamped values into one long: first in the high 32 bits, second in the low 32 bits
                return new SizeValue((long) i << 32 | i2 & 0xffffffffL);
            }
        }
    }
}
