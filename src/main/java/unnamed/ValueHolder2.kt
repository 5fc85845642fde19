/*
 * Narrows ValueSource so every subclass must implement getValue.
 */
package unnamed

abstract class ValueHolder2<T> : ValueSource<T>() {
    abstract override fun getValue(): T
}
