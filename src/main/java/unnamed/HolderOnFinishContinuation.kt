/*
 * Finishing runs the holder's exclusive step with a null argument.
 */
package unnamed

class HolderOnFinishContinuation(
    val holder: SingleRunner.Guard
) {
    suspend fun onFinish() {
        holder.runExclusive(null)
    }
}
