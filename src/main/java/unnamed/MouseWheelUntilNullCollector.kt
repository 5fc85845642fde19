/*
 * Pulls values from scrollingLogic and emits each to the collector, stopping at the first null,
 * which is never emitted.
 */
package unnamed

class MouseWheelUntilNullCollector(
    val scrollingLogic: ValueSource,
) {

    suspend fun collect(collector: ValueYielder) {
        var delta: Any?
        do {
            delta = scrollingLogic()
            if (delta != null) {
                collector.emit(delta)
            }
        } while (delta != null)
    }
}
