package unnamed

/**
 * Suspend action invoked with a flow collector and a throwable; it does nothing beyond
 * rethrowing a failed result.
 */
class PagingDataCatchBlock(val pagingData: qo8<Any>, completion: ok2<Any?>?) : f3c(3, completion), gg5<Any?, Any?, Any?, Any?> {

    /**
     * Each call builds a fresh instance bound to the given completion and runs it at once,
     * ignoring the collector and throwable.
     */
    override fun invoke(collector: Any?, throwable: Any?, completion: Any?): Any? {
        return PagingDataCatchBlock(pagingData, completion as ok2<Any?>).invokeSuspend(bzc.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Rethrows if result holds a failure; otherwise the block finishes with the unit value.
        lla.b(result)
        return bzc.a
    }
}
