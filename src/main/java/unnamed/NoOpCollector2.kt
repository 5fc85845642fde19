package unnamed

/** Collector that ignores every value. */
object NoOpCollector : ValueCollector<Any?> {
    /**
     * Drops each value and never suspends.
     */
    override suspend fun emit(value: Any?) {}
}
