// Stand-in for the identity SDK (not served). No identity service is configured: the SDK never becomes READY and no
// envelope is ever returned.
package com.liveramp.ats

import com.liveramp.ats.model.Envelope
import com.liveramp.ats.model.LRAtsConfiguration
import com.liveramp.ats.model.LRIdentifierData
import com.liveramp.ats.model.SdkStatus
import android.util.Log
import kotlinx.coroutines.Job
import unnamed.EnvelopeCallback
import unnamed.SdkError
import unnamed.SdkInitListener

object LiveRampSdk {
    private const val TAG = "LiveRampSdk"

    var status = SdkStatus.NOT_INITIALIZED
    var initStarted = false
    var resetJob: Job? = null
    var loggingJob: Job? = null
    val pendingIdentifierCallbacks = HashMap<LRIdentifierData, ArrayList<EnvelopeCallback>>()

    /** Initialisation fails at once: there is no identity service to reach. */
    fun initialize(configuration: LRAtsConfiguration, listener: SdkInitListener) {
        // The listener is called on the calling thread, before initialize returns.
        status = SdkStatus.ERROR
        listener.onInitialized(false, SdkError("Identity service is not configured"))
    }

    suspend fun reset() {
        status = SdkStatus.NOT_INITIALIZED
        initStarted = false
    }

    /** Hands the result to every callback waiting for [identifier] and forgets them. */
    fun dispatchEnvelope(envelope: Envelope?, error: SdkError?, identifier: LRIdentifierData) {
        val callbacks = synchronized(pendingIdentifierCallbacks) { pendingIdentifierCallbacks.remove(identifier) }
        callbacks?.forEach { it.onResult(envelope, error) }
    }

    /** No identity service answers: every waiting callback gets the error. */
    fun fetchEnvelope(identifier: LRIdentifierData) {
        dispatchEnvelope(null, SdkError("Identity service is not configured"), identifier)
    }

    fun logWarning(message: String?) {
        Log.w(TAG, message.orEmpty())
    }

    fun logSevere(message: String?) {
        Log.e(TAG, message.orEmpty())
    }
}
