/*
 * Single-method contract with no arguments and no result.
 */
package unnamed

/**
 * Consumes the event it was created for.
 */
interface EventConsumer {
    fun consume()
}
