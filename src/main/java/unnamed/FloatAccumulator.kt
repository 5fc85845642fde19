/*
 * Adds each value, after the suspending transform, to a running total.
 */
package unnamed

internal class FloatAccumulator(val priority: Int, val transform: suspend (Float) -> Float) {

    var total = 0f

    suspend fun accumulate(to: Float) {
        total += transform(to)
    }
}
