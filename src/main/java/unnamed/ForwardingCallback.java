/*
 * One holder object serves three callbacks, and each casts target to its own type: onBundle
 * forwards to the holder's callback, apply evaluates a transfer curve, and invoke hands a
 * controller value to a playback listener.
 */
package unnamed;

import android.os.Bundle;

public final class ForwardingCallback implements BundleCallback, androidx.media3.common.util.ListenerSet.Event, TransferFunction {
    public final Object target;

    public ForwardingCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onBundle(Bundle bundle) {
        ((BundleCallbackHolder) this.target).callback.onBundle(bundle);
    }

    @Override
    public double apply(double d) {
        TransferParameters params = (TransferParameters) this.target;
        double scale = params.scale;
        double offset = params.offset;
        double linearScale = params.linearScale;
        double threshold = params.threshold;
        double gamma = params.gamma;
        // At or above threshold the curve is (scale·d + offset)^gamma, and below it the curve is
        // linearScale·d. For example, scale 1, offset 0, gamma 2 and threshold 0.5 map 0.6 to
        // 0.36, and linearScale 0.5 maps 0.2 to 0.1.
        if (d >= threshold) {
            return Math.pow((scale * d) + offset, gamma);
        }
        return linearScale * d;
    }

    @Override
    public void invoke(Object obj) {
        androidx.media3.session.n.c controller = (androidx.media3.session.n.c) this.target;
        ((PlaybackController.Listener) obj).onControllerUpdate(controller.a_4.x);
    }
}
