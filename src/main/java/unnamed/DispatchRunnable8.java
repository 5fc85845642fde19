/*
 * Runnable that dispatches by kind: kind 1 calls DtbOmSdkSessionManager.b on the target, any kind
 * other than 0 or 1 logs the FlipboardManager target out, and kind 0 does nothing.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;
import com.amazon.device.ads.DtbOmSdkSessionManager;

import flipboard.service.FlipboardManager;

public final class DispatchRunnable8 implements Runnable
{
    public final int kind;
    public final Object target;
    
    public DispatchRunnable8(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        if (kind != 0) {
            // The target's type must fit the kind. For example, kind 2 casts the target to
            // FlipboardManager and throws ClassCastException if it is anything else.
            if (kind != 1) {
                ((FlipboardManager)this.target).logOut();
            }
            else {
                DtbOmSdkSessionManager.b((DtbOmSdkSessionManager)this.target);
            }
        }
        else {
            // The real ActivityHandler submits this step (its initI) itself when it is constructed.
        }
    }
}
