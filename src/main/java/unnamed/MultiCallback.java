/*
 * Single adapter for three callback interfaces, each of which casts target to its own type:
 * onResult forwards to ResultDispatch with a ResultHolder's outputs, invoke hands a Payload to a
 * listener, and onSuccess passes the result with a Function1 target to the credential controller.
 * Target must match the interface the caller uses.
 */
package unnamed;

import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;

public final class MultiCallback implements OnSuccessListener, EventLog.LogSink, StatsFeed.StatsSink {
    public final Object target;

    public MultiCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(long time, ResultInfo result) {
        ResultDispatch.dispatch(time, result, ((ResultHolder) target).outputs);
    }

    @Override
    public void invoke(Object o) {
        Payload payload = (Payload) target;
        ((Callbacks.Listener) o).onPayload(payload);
    }

    @Override
    public void onSuccess(Object o) {
        CredentialProviderGetDigitalCredentialController.$r8$lambda$_IbKyRaIxxXTX1LNwia_hBSJsqc((Function1) target, o);
    }
}
