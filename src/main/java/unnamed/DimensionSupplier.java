/*
 * Returns a dimension resource as whole pixels, read through the context's resources on each
 * invoke and boxed as an Integer.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function0;

public final class DimensionSupplier implements Function0 {
    public final Context context;
    public final int dimensionRes;

    public DimensionSupplier(Context context, int dimensionRes) {
        this.context = context;
        this.dimensionRes = dimensionRes;
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(this.context.getResources().getDimensionPixelSize(this.dimensionRes));
    }
}
