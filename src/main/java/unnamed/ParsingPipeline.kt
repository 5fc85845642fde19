package unnamed

/**
 * The phases run in the order they are listed in the constructor: receive, parse, transform,
 * state, then after.
 */
class ParsingPipeline : PhasedPipeline<ResponseContainer, ClientCallContext>(RECEIVE, PARSE, TRANSFORM, STATE, AFTER) {
    val runsInOrder = true

    companion object {
        @JvmField
        val RECEIVE = Phase("Receive")
        @JvmField
        val PARSE = Phase("Parse")
        @JvmField
        val TRANSFORM = Phase("Transform")
        @JvmField
        val STATE = Phase("State")
        @JvmField
        val AFTER = Phase("After")
    }

    /**
     * Returns the fixed true flag, so phases always run in that order.
     */
    override fun shouldRunInOrder(): Boolean {
        return runsInOrder
    }
}
