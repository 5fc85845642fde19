/*
 * Routes three credential operations (create, clear and get) to whichever provider
 * CredentialProviderLookup finds for the request. When no provider is found, the matching
 * configuration exception goes to the callback instead. Each call builds a fresh lookup, so no
 * provider is kept between calls. The cancellation signal, executor and callback are passed to the
 * provider unchanged.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.CancellationSignal
import flipboard.activities.AccountLoginActivity
import flipboard.activities.FlipboardActivity

@SuppressLint("ObsoleteSdkInt")
class CredentialProviderImpl(
    val activity: FlipboardActivity
) : CancellableOperations {

    override fun startConnect(
        activity: FlipboardActivity,
        request: ConnectRequest,
        signal: CancellationSignal,
        workerExecutor: WorkerExecutor,
        callback: Continuation7
    ) {
        // The lookup is built from the activity stored in the constructor, while the provider
        // receives the activity argument; these two can differ.
        val provider = CredentialProviderLookup.find(
            CredentialProviderLookup(this.activity),
            request
        )
        if (provider == null) {
            // Returning here keeps the provider call below from running, so the callback's error
            // is the only outcome.
            return callback.onError(CreateCredentialProviderConfigurationException(
                "createCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"
            ))
        }
        provider.onCreateCredential(
            activity,
            request,
            signal,
            workerExecutor,
            callback
        )
    }

    override fun startRequest(
        request: SessionRequest,
        signal: CancellationSignal,
        workerExecutor: WorkerExecutor,
        callback: Continuation5
    ) {
        // Clearing looks the provider up by request.payload, whereas create and get pass the whole
        // request.
        val provider = CredentialProviderLookup.find(
            CredentialProviderLookup(activity),
            request.payload
        )
        if (provider == null) {
            // Unlike the create and get errors, this exception is built without a message.
            callback.onError(ClearCredentialProviderConfigurationException())
        } else {
            provider.onClearCredential(
                request,
                signal,
                workerExecutor,
                callback
            )
        }
    }

    override fun startLogin(context: AccountLoginActivity, request: LoginRequest, signal: CancellationSignal, workerExecutor: WorkerExecutor, callback: Continuation6) {
        // Here the lookup is built from the login activity passed in, not from the stored
        // activity.
        val provider = CredentialProviderLookup.find(
            CredentialProviderLookup(context),
            request
        )
        if (provider == null) {
            callback.onError(GetCredentialProviderConfigurationException(
                "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"
            ))
        } else {
            provider.onGetCredential(
                context,
                request,
                signal,
                workerExecutor,
                callback
            )
        }
    }

}
