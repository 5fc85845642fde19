/*
 * Serves both as a task success listener and as a media session callback, holding one untyped
 * callback object whose expected type depends on which role is used.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;

public final class CredentialSuccessListener implements OnSuccessListener, androidx.media3.session.b0.e {
    public final Object callback;

    public CredentialSuccessListener(Object obj) {
        this.callback = obj;
    }

    @Override
    public Object c(androidx.media3.session.w wVar, androidx.media3.session.u.e eVar, int i) {
        // Each method casts the callback to a different type, so an instance works only in the
        // role it was built for.
        LinkedSession session = (LinkedSession) ((androidx.media3.session.a) this.callback).j;
        session.getClass();
        androidx.media3.session.v impl = wVar.e;
        wVar.v(eVar);
        impl.getClass();
        // Always answers with an already completed future holding a result built from the code -6.
        return FutureResults.immediate(new SessionOutcome(-6));
    }

    @Override
    public void onSuccess(Object obj) {
        // The callback must be a Function1; it is handed, together with the success value, to the
        // credential provider's lambda.
        CredentialProviderPlayServicesImpl.$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg((Function1) this.callback, obj);
    }
}
