/*
 * Runs one of three actions on target, chosen by kind. Kind 0 calls the interstitial controller's
 * static f, kind 1 executes a pending action, and any other kind dismisses a host activity context
 * with a swipe-dismiss result.
 */
package unnamed;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;

public final class DispatchRunnable4
implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable4(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void run() {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            default: {
                ((HostActivityContext)object).dismiss(SessionResult2.SWIPE_DISMISS);
                return;
            }
            case 1: {
                ((PendingWork.Action)object).execute();
                return;
            }
            // Case 0 falls out of the switch to the call below; target must match the type cast
            // for its kind.
            case 0: 
        }
        DTBAdMRAIDInterstitialController.f((DTBAdMRAIDInterstitialController)object);
    }
}
