/*
 * Runs an envelope fetch on the IO dispatcher and hands the outcome to
 * LRAtsManagerHelper.handleEnvelopeResult. That outcome is the envelope when one was stored, or
 * otherwise an EnvelopeFetchException. Cancellation instead cancels the given scope.
 */
package unnamed

import com.liveramp.ats.model.Envelope
import com.liveramp.ats.model.LRIdentifierData

import java.util.HashMap
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class GetEnvelopeForIdentifierCoroutine(
    private val identifierData: LRIdentifierData,
    private val identifierParams: HashMap<String, String>,
    private val requestType: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(marker: CoroutineScope) {
        val envelope = Ref.ObjectRef<Envelope?>()
        try {
            // The fetch block writes its result into envelope.element; if it leaves it null, that
            // counts as failure.
            withContext(Dispatchers.IO, EnvelopeFetchCoroutine(envelope, identifierParams, requestType))
            val result = envelope.element
            if (result != null) {
                LRAtsManagerHelper.handleEnvelopeResult(result, null, identifierData)
            } else {
                LRAtsManagerHelper.handleEnvelopeResult(null, EnvelopeFetchException("Unable to get the envelope for identifier."), identifierData)
            }
        } catch (e: CancellationException) {
            // This clause must come before the general Exception clause, since
            // CancellationException is an Exception. It cancels the passed scope and reports
            // nothing.
            marker.cancel("Fetching envelope has been canceled.")
        } catch (e: Exception) {
            LRAtsManagerHelper.handleEnvelopeResult(null, EnvelopeFetchException("Error occurred while getting the envelope: "+e.message), identifierData)
        }
    }
}
