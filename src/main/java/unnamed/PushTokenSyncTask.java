/*
 * Runnable that sends a push-token request through the NetworkClient and reports the outcome. For
 * a register request, the callback gets TRUE when the status is from 200 to 300 and FALSE on a
 * WrappedRuntimeException, whose error type then decides how the failure is routed. A deregister
 * request never calls the callback, and its network errors are only logged.
 */
package unnamed;

public final class PushTokenSyncTask implements Runnable {

    public final boolean deregister;
    public final ResultCallback callback;
    public final NetworkErrorHandler tokenStore;
    public final NetworkClient client;
    public final PushTokenManager owner;
    public final NetworkRequest request;

    public PushTokenSyncTask(PushTokenManager pushTokenManager, NetworkClient httpClient, NetworkRequest request, boolean isDeregister, ResultCallback callback, NetworkErrorHandler tokenStore) {
        this.owner = pushTokenManager;
        this.client = httpClient;
        this.request = request;
        this.deregister = isDeregister;
        this.callback = callback;
        this.tokenStore = tokenStore;
    }

    @Override
    public final void run() {
        // Only WrappedRuntimeException is caught; any other exception from execute or from the
        // callback escapes run.
        try {
            NetworkResponse response = this.client.execute(this.request);
            if (!this.deregister) {
                int statusCode = response.statusCode;
                // Both bounds are inclusive: 200 and 300 give TRUE, while 199 and 301 give FALSE.
                this.callback.onResult((statusCode < 200 || statusCode > 300) ? Boolean.FALSE : Boolean.TRUE);
            }
        } catch (WrappedRuntimeException exception) {
            if (this.deregister) {
                ApiUtils.logError("pshTknManagr", "Network error for deregister push token request", exception);
                return;
            }
            // The callback learns of the failure before the error is routed and logged.
            this.callback.onResult(Boolean.FALSE);
            AuthFailureListener logger = this.owner.authListener;
            WrappedRuntimeException.ErrorType errorType = exception.errorType;

            // The error type must be a NetworkErrorType, or the cast throws. Its ordinal is mapped
            // through the nr5$a table: cases 1 and 2 go to tokenStore, 3 and 4 report auth
            // failures, and other types are only logged.
            switch (nr5$a.$SwitchMap$unnamed$qv8[((NetworkErrorType) errorType).ordinal()]) {
                case 1:
                case 2:
                    tokenStore.onNetworkError(errorType);
                    break;
                case 3:
                    logger.onAuthFailure("invalid user auth token");
                    break;
                case 4:
                    logger.onAuthFailure("missing user auth token");
                    break;
                default:
                    break;
            }
            // This logging runs for every caught register error, whichever case matched.
            ApiUtils.logError("pshTknManagr", "HSRootApiException in syncing push token", exception);
        }
    }
}
