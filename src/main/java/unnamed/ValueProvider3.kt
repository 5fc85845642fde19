/*
 * Declares an abstract supplier whose get returns an untyped, possibly null value.
 */
package unnamed

abstract class ValueProvider3 {

    abstract fun get(): Any?
}
