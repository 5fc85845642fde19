/*
 * A fun interface, so a lambda can serve; either argument may be null.
 */
package unnamed

import com.liveramp.ats.model.Envelope

/** Receives the identity SDK's answer to an envelope request: an envelope, or the error. */
fun interface EnvelopeCallback {
    fun onResult(envelope: Envelope?, error: SdkError?)
}
