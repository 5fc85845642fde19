/*
 * Declares a single accessor that returns an untyped, possibly null value.
 */
package unnamed

interface ValueProvider6 {
    fun get(): Any?
}
