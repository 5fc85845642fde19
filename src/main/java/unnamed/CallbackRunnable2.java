/*
 * Runnable that picks one of two callbacks by kind. Kind 0 calls a() on a com.facebook.c, and any
 * other kind passes the target to the static DTBAdMRAIDBannerController.p. A target that does not
 * match its kind throws ClassCastException when run.
 */
package unnamed;

import com.amazon.device.ads.DTBAdMRAIDBannerController;

public final class CallbackRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable2(Object callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object callback = this.target;

        switch (kind) {
            case 0:
                ((com.facebook.c) callback).a();
                break;
            default:
                final DTBAdMRAIDBannerController banner = (DTBAdMRAIDBannerController) callback;
                DTBAdMRAIDBannerController.p(banner);
                break;
        }
    }
}
