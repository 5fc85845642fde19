/*
 * Performs one of two tasks over four object slots chosen by kind. Kind 0 queries the session's y
 * field with the controller and a fixed code, then completes the pending result. Any other kind
 * syncs identities and attributes on the calling thread, logging any failure.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object session;
    public final Object controllerInfo;
    public final Object result;
    public final Object extras;
    public final Serializable params;

    /**
     * Arguments map in order to session, controllerInfo, result, extras and params; only the sync
     * task reads params.
     */
    public MultiTaskRunnable(Object object, Object object2, Object object3, Object object4, Serializable serializable, int n) {
        this.kind = n;
        this.session = object;
        this.controllerInfo = object2;
        this.result = object3;
        this.extras = object4;
        this.params = serializable;
    }

    @Override
    public final void run() {
        int n = this.kind;
        Object object = this.extras;
        Object object2 = this.result;
        Object object3 = this.controllerInfo;
        Object object4 = this.session;
        switch (n) {
            default: {
                UserSyncManager userManager = (UserSyncManager)object4;
                IdentityMapper mapper = (IdentityMapper)object3;
                IdentityState state = (IdentityState)object2;
                SyncListener listener = (SyncListener)object;
                HashMap hashMap = (HashMap)this.params;
                try {
                    ApiUtils.logDebug("UsrMngr", "Triggering network call to sync identities and attributes.", null);
                    // The mapper turns the identity state into a map; listener and the params map
                    // go to syncIdentities unchanged.
                    userManager.syncIdentities(mapper.toMap(state), listener, hashMap);
                }
                catch (Exception exception) {
                    // Only a WrappedRuntimeException in the session-expired or
                    // identity-feature-not-enabled category triggers handleSyncFailure. Every
                    // exception is then logged and swallowed, so run never rethrows from the sync.
                    if (exception instanceof WrappedRuntimeException) {
                        WrappedRuntimeException wrappedRuntimeException = (WrappedRuntimeException)exception;
                        ErrorCode errorCode = ErrorCode.SESSION_EXPIRED;
                        WrappedRuntimeException.ErrorCategory errorCategory = wrappedRuntimeException.context;
                        if (errorCategory == errorCode || errorCategory == ErrorCode.IDENTITY_FEATURE_NOT_ENABLED) {
                            userManager.handleSyncFailure(errorCategory);
                        }
                    }
                    ApiUtils.logError("UsrMngr", "Error syncing identity and attributes", exception);
                }
                return;
            }
            case 0: 
        }
        androidx.media3.session.a0 pVar = (androidx.media3.session.p)object4;
        androidx.media3.session.u.e e = (androidx.media3.session.u.e)object3;
        AsyncResult.Pending g = (AsyncResult.Pending)object2;
        Bundle b = (Bundle)object;
        if (pVar.y.m(e, 50003)) {
            throw null;
        }
        // Reached only when the check above returns false; completes the pending result with null.
        g.complete(null);
    }
}
