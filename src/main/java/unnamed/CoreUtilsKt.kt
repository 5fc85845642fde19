/*
 * Top-level helpers that share no state: emitting a layout node into a composer, feeding touch
 * events into a two-axis sample tracker, least-squares fitting of a polynomial of degree at most
 * two, wrapping an HTTP call in a Collector, and resuming a continuation through its dispatcher.
 * fitPolynomial builds on dotProduct. resumeSafely goes through isDispatchNeeded and dispatch,
 * which rethrow any dispatcher exception as CoroutineDispatcherException carrying the dispatcher
 * and context.
 */
package unnamed

import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

val undefinedMarker = Symbol("UNDEFINED")
val reusableClaimedMarker = Symbol("REUSABLE_CLAIMED")

/**
 * Creates a node only while the composer is inserting and otherwise reuses the current one. It
 * then applies measure policy, locals, update, modifier and key hash before endNode closes the
 * node. The applier must be non-null.
 */
fun ComposeNode2(composer: NodeComposer, modifier: NodeModifier) {
    val compositeKeyHash = composer.compoundKeyHash.hashCode()
    val materialized = RememberUtilsKt.materialize(composer, modifier)
    val localMap = composer.compositionLocalMap
    val factory = LayoutNodeProperties.constructor
    if (composer.applier == null) {
        ComposerErrors.invalidApplier()
    }

    composer.disableReusing()

    if (composer.inserting) {
        composer.emitNode(factory)
    } else {
        composer.useNode()
    }
    NodeSetter.set(composer, LayoutNodeProperties.setMeasurePolicy, MeasureBlocks)
    NodeSetter.set(composer, LayoutNodeProperties.setLocals, localMap)
    NodeSetter.update(composer, LayoutNodeProperties.nodeUpdate)
    NodeSetter.set(composer, LayoutNodeProperties.setModifier, materialized)
    NodeSetter.setInt(composer, compositeKeyHash, LayoutNodeProperties.setCompositeKeyHash)
    composer.endNode()
}

/**
 * Applies each historical sample, then the event's own packed value, each shifted by offset. A
 * reset event clears both axes first. An end event adds no samples and clears the axes when more
 * than 40 has passed since the previous event. Example: previous timestamp 100 and an end at 150
 * gives 50 > 40, so both axes are cleared. pendingOffset always ends as this event's timestamp, so
 * the next event measures its gap from here.
 */
fun mapConvert(holder: TouchTrackerHolder, trackerEvent: FeedEvent, offset: Long) {
    val touchTracker = holder.tracker
    val yAxis = touchTracker.yAxis
    val xAxis = touchTracker.xAxis
    val timestamp = trackerEvent.timestamp

    if (trackerEvent.isReset()) {
        xAxis.samples.fill(0f)
        xAxis.sampleIndex = 0
        yAxis.samples.fill(0f)
        yAxis.sampleIndex = 0
        touchTracker.pendingOffset = 0L
    }

    if (!trackerEvent.isEnd()) {
        (trackerEvent.samples ?: emptyList()).forEach { sample ->
            val correctedTs = SafeMath.add(sample.packedValue, offset)
            touchTracker.applyPackedDelta(sample.timestamp, correctedTs)
        }
        val finalTs = SafeMath.add(trackerEvent.packedValue, offset)
        touchTracker.applyPackedDelta(timestamp, finalTs)
    }

    if (trackerEvent.isEnd() && timestamp - touchTracker.pendingOffset > 40L) {
        xAxis.samples.fill(0f)
        xAxis.sampleIndex = 0
        yAxis.samples.fill(0f)
        yAxis.sampleIndex = 0
        touchTracker.pendingOffset = 0L
    }
    touchTracker.pendingOffset = timestamp
}

/**
 * Sums a[i]*b[i] over a's indices, so b must be at least as long as a; an empty a gives 0.
 */
fun dotProduct(a: FloatArray, b: FloatArray): Float {
    var result = 0f
    for (i in a.indices) {
        result += a[i] * b[i]
    }
    return result
}

/**
 * Solves least squares through a QR split of the Vandermonde rows, using Gram-Schmidt and then
 * back-substitution. x and y need at least pointCount values. outCoeffs needs degree+1 slots and
 * receives c0, c1, c2 for y ≈ c0 + c1·x + c2·x².
 */
fun fitPolynomial(x: FloatArray, y: FloatArray, pointCount: Int, outCoeffs: FloatArray) {
    require(pointCount != 0) { "At least one point must be provided" }

    // Example: one point gives degree 0 (a constant), two give a line, three or more give a
    // quadratic.
    val degree = if (2 >= pointCount) pointCount - 1 else 2
    val coeffCount = degree + 1

    // Row j holds x^j for every point, so row 0 is all ones.
    val vandermonde = Array(coeffCount) { FloatArray(pointCount) }
    for (i in 0 until pointCount) {
        vandermonde[0][i] = 1f
        for (j in 1 until coeffCount) {
            vandermonde[j][i] = vandermonde[j - 1][i] * x[i]
        }
    }

    val orthoBasis = Array(coeffCount) { FloatArray(pointCount) }
    val basisCoeffs = Array(coeffCount) { FloatArray(coeffCount) }

    // Each row is orthogonalised against the earlier unit vectors using the already-updated
    // vector, then normalised. orthoBasis ends as Q and basisCoeffs as the upper-triangular R.
    for (i in 0 until coeffCount) {
        val currentVector = orthoBasis[i]
        System.arraycopy(vandermonde[i], 0, currentVector, 0, pointCount)

        for (j in 0 until i) {
            val prevVector = orthoBasis[j]
            val dot = dotProduct(currentVector, prevVector)
            for (k in 0 until pointCount) {
                currentVector[k] -= prevVector[k] * dot
            }
        }

        var norm = sqrt(dotProduct(currentVector, currentVector))
        // A dependent column, for example with repeated x values, is zeroed so it adds nothing
        // to the fit.
        if (norm < 1.0E-6f) {
            norm = 1.0E-6f
            currentVector.fill(0f)
        }
        val invNorm = 1f / norm
        for (k in 0 until pointCount) {
            currentVector[k] *= invNorm
        }

        val coeffRow = basisCoeffs[i]
        for (j in 0 until coeffCount) {
            // Entries left of the diagonal stay zero, which makes the triangular solve below
            // valid.
            coeffRow[j] = if (j < i) 0f else dotProduct(currentVector, vandermonde[j])
        }
    }

    // Solving from the highest coefficient down means every coefficient above i is known when row
    // i is reached.
    for (i in degree downTo 0) {
        var value = dotProduct(orthoBasis[i], y)
        val coeffRow = basisCoeffs[i]

        for (j in degree downTo (i + 1)) {
            value -= coeffRow[j] * outCoeffs[j]
        }

        // A zeroed basis vector leaves a zero diagonal, so its coefficient becomes 0 instead of a
        // division by zero.
        outCoeffs[i] = if (coeffRow[i] == 0f) 0f else value / coeffRow[i]
    }
}

/**
 * The request part wraps the call's request. The response part wraps the call's response, with
 * block as its body processor and the response headers as attributes.
 */
fun createCollector(
    call: HttpClientCall,
    block: (Any) -> Any,
): Collector {
    val responseBytes: Continuation2 = call.response.headers
    return Collector(call.client).apply {
        request = ChannelPart(this, call.request)
        response = ResponsePart(
            client = this,
            info = call.response,
            processBody = block,
            attributes = responseBytes
        )
    }
}

/**
 * Resumes with [result]; a [DispatchedContinuation] goes through its dispatcher or the unconfined event loop.
 */
fun <T> Continuation<T>.resumeSafely(result: Result<T>) {
    if (this is DispatchedContinuation) {
        val dispatcher: CoroutineDispatcher = dispatcher
        val continuation = continuation
        val exception = result.exceptionOrNull()
        // Success is stored as the raw value and failure as ExceptionalState, the form written
        // into _state before a deferred run.
        val state: Any? = if (exception == null) result.getOrNull() else ExceptionalState(false, exception)
        // State and resumeMode are set before dispatching so the dispatched task sees the result.
        if (isDispatchNeeded(dispatcher, continuation.context)) {
            _state = state
            resumeMode = 1
            dispatch(dispatcher, continuation.context, this)
            return
        }
        val eventLoop = DispatcherEventLoop.current()
        // The unconfined loop is already running: queue instead of resuming in place
        if (eventLoop.useCount >= 0x100000000L) {
            _state = state
            resumeMode = 1
            eventLoop.enqueueUnconfined(this)
        } else {
            // Otherwise the resume runs on this thread with the loop's use count raised. The count
            // is lowered on both the normal and the fatal path.
            eventLoop.incrementUseCount(unconfined = true)
            try {
                val job = continuation.context[CoroutineJob.Key]
                // A cancelled job turns the resume into a failure carrying the job's cancellation
                // exception, and result is dropped.
                if (job != null && !job.isActive()) {
                    resumeWith(Result.failure(job.getCancellationException()))
                } else {
                    val countOrElement = countOrElement
                    val context: CoroutineContext = continuation.context
                    // Thread-context elements are installed around the resume. They are restored
                    // afterwards unless an undispatched completion's clearThreadContext returns
                    // false.
                    val oldValue = ThreadContextUtils.update(context, countOrElement)
                    val undispatched = if (oldValue !== ThreadContextUtils.noThreadElements) {
                        UndispatchedCompletions.update(continuation, context, oldValue)
                    } else {
                        null
                    }
                    try {
                        continuation.resumeWith(result)
                    } finally {
                        if (undispatched == null || undispatched.clearThreadContext()) {
                            ThreadContextUtils.restore(context, oldValue)
                        }
                    }
                }
                // Tasks queued by nested resumes during this one run here before the count drops.
                while (eventLoop.processNextEvent()) {
                    // drain the queued unconfined tasks
                }
            } catch (e: Throwable) {
                // If handleFatalException itself throws, the count is still decremented before
                // that exception propagates.
                try {
                    handleFatalException(e)
                } catch (fatal: Throwable) {
                    eventLoop.decrementUseCount(unconfined = true)
                    throw fatal
                }
            }
            eventLoop.decrementUseCount(unconfined = true)
        }
        return
    }
    // Continuations that are not dispatched are resumed directly.
    resumeWith(result)
}

fun dispatch(
    dispatcher: CoroutineDispatcher,
    context: CoroutineContext,
    runnable: Runnable,
) {
    try {
        dispatcher.dispatch(context, runnable)
    } catch (e: Throwable) {
        throw CoroutineDispatcherException(e, dispatcher, context)
    }
}

/**
 * Same wrapping as dispatch, so a failing isDispatchNeeded also reports its dispatcher and
 * context.
 */
fun isDispatchNeeded(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean {
    try {
        return dispatcher.isDispatchNeeded(context)
    } catch (e: Throwable) {
        throw CoroutineDispatcherException(e, dispatcher, context)
    }
}
