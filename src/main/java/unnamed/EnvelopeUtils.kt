/*
 * Groups helpers for user and identifier work. As a Consumer, it applies a user-info response to
 * the current user's ActivityPub flag. fetchEnvelope registers callbacks for each identifier. It
 * then rejects the request if the SDK is not ready or the identifier is invalid, and otherwise
 * launches the fetch on the main dispatcher. The class also wraps a View in an Observable and
 * rethrows fatal errors.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import android.view.View
import com.liveramp.ats.LiveRampSdk
import com.liveramp.ats.model.LRIdentifierData
import com.liveramp.ats.model.SdkStatus
import flipboard.model.UserInfo
import flipboard.service.FlipboardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EnvelopeUtils : Consumer<Any> {

    override fun accept(value: Any) {
        // A value of any other type throws ClassCastException here.
        val userInfo = value as UserInfo
        if (userInfo.success) {
            // Only a successful response changes the flag; a failure leaves it as it was.
            FlipboardManager.instance.currentUser.activityPubEnabled = userInfo.apEnabled
        } else {
            Logger.main.error("Error occurred during updateActivityPubFederation")
        }
    }

    companion object {
        const val NO_FLAGS = 0

        @JvmField
        val INSTANCE = EnvelopeUtils()

        @JvmStatic
        fun View.viewToFlow(): Observable<Any> {
            val viewSource = ViewDetachObservable(this)
            val source = Observable.create(viewSource)
            return source
        }

        @JvmStatic
        fun fetchEnvelope(identifier: LRIdentifierData, callback: EnvelopeCallback) {
            val sdk = LiveRampSdk
            // A fetch already running for an equal identifier just collects the extra callback.
            synchronized(LiveRampSdk.pendingIdentifierCallbacks) {
                // Matching uses equals, so a different but equal identifier object joins the
                // existing entry.
                val existingIdentifierData = LiveRampSdk.pendingIdentifierCallbacks.keys.find { it == identifier }
                if (existingIdentifierData != null) {
                    LiveRampSdk.pendingIdentifierCallbacks[existingIdentifierData]?.add(callback)
                    LiveRampSdk.logWarning("Fetching envelope already in progress.")
                    return
                }

                val callbacks = arrayListOf(callback)
                // The entry is registered before the status and validity checks, so it is already
                // in place when the failure dispatches below run.
                LiveRampSdk.pendingIdentifierCallbacks[identifier] = callbacks
            }

            if (LiveRampSdk.status != SdkStatus.READY) {
                val message = "Unable to get the envelope for identifier. SDK is not initialized."
                sdk.logSevere(message)
                LiveRampSdk.dispatchEnvelope(null, SdkError(message), identifier)
                return
            }

            val identifierValidation = identifier.isValid()
            if (!identifierValidation.isValid) {
                val message = identifierValidation.error?.message
                LiveRampSdk.logSevere(message)
                LiveRampSdk.dispatchEnvelope(null, identifierValidation.error, identifier)
                return
            }

            // Each launch replaces the job stored in loggingJob.
            LiveRampSdk.loggingJob = CoroutineScope(Dispatchers.Main).launch { LiveRampSdk.fetchEnvelope(identifier) }
        }

        @JvmStatic
        fun Throwable.rethrowIfFatal() {
            // Other throwables return normally so the caller can handle them.
            when (this) {
                is VirtualMachineError -> throw this
                is ThreadDeath -> throw this
                is LinkageError -> throw this
            }
        }
    }
}
