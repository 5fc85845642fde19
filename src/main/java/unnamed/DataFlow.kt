/*
 * Declares a single suspending read that may return any value, null included.
 */
package unnamed

/**
 * A flow of data read one value at a time.
 */
interface DataFlow {
    suspend fun read(): Any?
}
