/*
 * Turns an envelope lookup result into a signal callback. A present envelope always reports
 * success with a string, taken from getEnvelope27 first, then getEnvelope, then an empty string. A
 * null envelope reports failure with code 101 and either the error's message or a fallback text.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.liveramp.ats.LRAtsMediationAdapter;
import com.liveramp.ats.model.Envelope;

public final class EnvelopeSignalListener implements EnvelopeCallback {
    public final SignalCallbacks signalCallbacks;

    public EnvelopeSignalListener(SignalCallbacks signalCallbacks) {
        this.signalCallbacks = signalCallbacks;
    }

    @Override
    public final void onResult(Envelope envelope, EnvelopeError error) {
        String tag = LRAtsMediationAdapter.TAG;
        SignalCallbacks signalCallbacks = this.signalCallbacks;
        if (envelope != null) {
            if (envelope.getEnvelope27() != null) {
                signalCallbacks.onSuccess(envelope.getEnvelope27());
                return;
            } else if (envelope.getEnvelope() != null) {
                signalCallbacks.onSuccess(envelope.getEnvelope());
                return;
            } else {
                signalCallbacks.onSuccess("");
                return;
            }
        }
        // This line runs only when envelope is null, and the error may be null too, which is why
        // the fallback message exists.
        signalCallbacks.onFailure(new AdError(101, error != null ? error.message : "Unable to return envelope. Unknown error occurred.", "com.liveramp.ats"));
    }
}
