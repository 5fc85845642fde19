package unnamed

/**
 * Signature for callbacks that have no arguments and return no data.
 */
interface VoidCallback {
    /**
     * Takes no arguments and returns nothing.
     */
    fun invoke()
}
