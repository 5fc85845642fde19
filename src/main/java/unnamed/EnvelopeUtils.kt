package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import android.view.View
import com.selmemex.ats.SelmeMexSdk
import com.selmemex.ats.model.LRIdentifierData
import com.selmemex.ats.model.SdkStatus
import flipboard.model.UserInfo
import flipboard.service.FlipboardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EnvelopeUtils : Consumer<Any> {

    override fun accept(value: Any) {
        // A value that is not a UserInfo throws ClassCastException here instead of being ignored.
        val userInfo = value as UserInfo
        if (userInfo.success) {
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
            val sdk = SelmeMexSdk
            // A fetch already running for an equal identifier just collects the extra callback.
            synchronized(SelmeMexSdk.pendingIdentifierCallbacks) {
                // Matching uses equals, so an equal but separate identifier joins the fetch
                // already stored under the first key.
                val existingIdentifierData = SelmeMexSdk.pendingIdentifierCallbacks.keys.find { it == identifier }
                if (existingIdentifierData != null) {
                    SelmeMexSdk.pendingIdentifierCallbacks[existingIdentifierData]?.add(callback)
                    SelmeMexSdk.logWarning("Fetching envelope already in progress.")
                    return
                }

                val callbacks = arrayListOf(callback)
                SelmeMexSdk.pendingIdentifierCallbacks[identifier] = callbacks
            }

            // The callback is registered before this check, so failures below are dispatched by
            // identifier to every callback queued for it.
            if (SelmeMexSdk.status != SdkStatus.READY) {
                val message = "Unable to get the envelope for identifier. SDK is not initialized."
                sdk.logSevere(message)
                SelmeMexSdk.dispatchEnvelope(null, SdkError(message), identifier)
                return
            }

            // An invalid identifier is reported with its own validation error, which may be null,
            // and no fetch is launched.
            val identifierValidation = identifier.isValid()
            if (!identifierValidation.isValid) {
                val message = identifierValidation.error?.message
                SelmeMexSdk.logSevere(message)
                SelmeMexSdk.dispatchEnvelope(null, identifierValidation.error, identifier)
                return
            }

            SelmeMexSdk.loggingJob = CoroutineScope(Dispatchers.Main).launch { SelmeMexSdk.fetchEnvelope(identifier) }
        }

        @JvmStatic
        fun Throwable.rethrowIfFatal() {
            when (this) {
                is VirtualMachineError -> throw this
                is ThreadDeath -> throw this
                is LinkageError -> throw this
            }
        }
    }
}
