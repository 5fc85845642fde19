/*
 * Exposes a single untyped result that callers must cast themselves.
 */
package unnamed

interface ResultProvider3 {

    /**
     * Returns result.
     */
    fun getResult(): Any?
}
