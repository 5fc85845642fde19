package unnamed;

import android.content.Context;
import android.view.View;

public final class ColorResolver implements Invokable {
    public final View view;
    public final int colorRes;

    public ColorResolver(View view, int colorRes) {
        this.view = view;
        this.colorRes = colorRes;
    }

    /**
     * Resolves the colour against the view's current context each time it is invoked.
     */
    @Override
    public final Object invoke() {
        Context context = this.view.getContext();
        return ColorCompat.getColor(context, this.colorRes);
    }
}
