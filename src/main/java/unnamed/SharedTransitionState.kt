/*
 * Holds one named transition's shown and hidden states, its start and end fractions, its start
 * time, and source and target trace sessions. The nanosecond markers start at −1.
 */
package unnamed

class SharedTransitionState(
    name: String,
) {
    val visibleState = StateFactory.create(true)
    val hiddenState = StateFactory.create(false)

    val startFraction = ParcelableDimension(0f)
    val startTime = LongValueState(0L)

    val endFraction = ParcelableDimension(1f)

    val sourceTrack = AsyncTraceSession("$name source")
    val targetTrack = AsyncTraceSession("$name target")

    var startNanos: Long = -1L
    var endNanos: Long = -1L
    var lastSourceNanos: Long = -1L
    var lastTargetNanos: Long = -1L
}
