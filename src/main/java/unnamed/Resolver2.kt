/*
 * Extends kd0 with two ways to resolve the same input to a result.
 */
package unnamed

interface Resolver2<T, R>: kd0<T, R> {
    fun resolveFirst(input: T): R
    fun resolveSecond(input: T): R
}
