/*
 * Delegates every Density member to delegate and adds a two-flag handler. cancel() and finish()
 * set their flag and release the shared signal if it is held. handle() reports finished, and
 * awaitReset() clears both flags for reuse.
 */
package unnamed

import androidx.compose.ui.unit.Density

internal class CancellableDensity(
    private val delegate: Density
) : Density by delegate, SuspendingHandler {

    private val signal = ResettableSignal(false)
    private var finished = false
    private var cancelled = false

    override suspend fun handle(): Boolean {
        if (!finished && !cancelled) {
            signal.awaitAssert()
            signal.release(null)
        }
        return finished
    }

    fun cancel() {
        cancelled = true
        if (signal.isHeld()) {
            signal.release(null)
        }
    }

    fun finish() {
        finished = true
        if (signal.isHeld()) {
            signal.release(null)
        }
    }

    suspend fun awaitReset() {
        signal.awaitAssert()
        finished = false
        cancelled = false
    }
}
