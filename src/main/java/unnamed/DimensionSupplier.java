package unnamed;

import android.content.Context;

public final class DimensionSupplier implements NoArgFunction {
    public final Context context;
    public final int dimensionRes;

    public DimensionSupplier(Context context, int dimensionRes) {
        this.context = context;
        this.dimensionRes = dimensionRes;
    }

    @Override
    public final Object invoke() {
        // Gives the resource size rounded to whole pixels.
        return Integer.valueOf(this.context.getResources().getDimensionPixelSize(this.dimensionRes));
    }
}
