@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.liveramp.ats.model.Envelope
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [EnvelopeNetworkProvider.refreshEnvelopeInternal].
 */
class EnvelopeRefreshContinuation(

    /**
     * The provider whose refresh is resumed.
     */
    val outerProvider: EnvelopeNetworkProvider,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    /**
     * The [EnvelopeNetworkProvider] saved while suspended.
     */
    var refreshProvider: EnvelopeNetworkProvider? = null

    /**
     * The [Envelope] saved while suspended.
     */
    var envelope: Envelope? = null

    /**
     * The result the continuation was resumed with.
     */
    var result: Any? = null

    /**
     * State machine label; the sign bit marks a resumed call.
     */
    var resumeState: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit tells refreshEnvelopeInternal this is a resume, so it restores
        // saved state instead of starting over.
        this.resumeState = this.resumeState or Int.MIN_VALUE
        // The null and zero arguments are placeholders; on resume the real values come from the
        // fields saved in this continuation.
        return outerProvider.refreshEnvelopeInternal(null, null, null, 0, null, this)
    }
}
