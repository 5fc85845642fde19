/*
 * Single-method contract that returns a value of any type, possibly null.
 */
package unnamed

interface ValueSupplier4 {
    fun get(): Any?
}
