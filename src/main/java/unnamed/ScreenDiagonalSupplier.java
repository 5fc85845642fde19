/*
 * Supplies a value chosen by kind. Kind 0 computes the screen diagonal in inches from the app's
 * display metrics. Any other kind initializes the ad tracker for the captured MraidAdView and
 * returns Unit.
 */
package unnamed;

import android.util.DisplayMetrics;
import kotlin.Unit;

import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function0;

public final class ScreenDiagonalSupplier implements Function0 {
    public final int kind;
    public final Object receiver;

    public ScreenDiagonalSupplier(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                DisplayMetrics displayMetrics = ((FlipboardManager) receiver).getAppResources().getDisplayMetrics();
                // Pixels divided by dots per inch give inches on each axis, and Pythagoras
                // combines them. For example, 1080 px at 400 dpi is 2.7 in and 1920 px at 400 dpi
                // is 4.8 in, giving about 5.51 in.
                float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
                float heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
                return Float.valueOf((float) Math.sqrt((double) ((widthInches * widthInches) + (heightInches * heightInches))));
            default:
                MraidAdView.Companion.initAdTracker((MraidAdView) receiver);
                return Unit.INSTANCE;
        }
    }
}
