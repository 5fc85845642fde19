/*
 * Resolves a color resource to a color int through ContextCompat using the view's current context,
 * looking it up again on each invoke.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import kotlin.jvm.functions.Function0;

public final class ColorResolver implements Function0 {
    public final View view;
    public final int colorRes;

    public ColorResolver(View view, int colorRes) {
        this.view = view;
        this.colorRes = colorRes;
    }

    @Override
    public final Object invoke() {
        Context context = this.view.getContext();
        return ContextCompat.getColor(context, this.colorRes);
    }
}
