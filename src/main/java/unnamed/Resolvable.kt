/*
 * Single-method contract: resolve returns a non-null value of any type.
 */
package unnamed

/**
 * Something that resolves to a value.
 */
interface Resolvable {
    fun resolve(): Any
}
