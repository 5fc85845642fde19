package unnamed

/**
 * A value source whose current value can also be read directly.
 */
interface ValueHolder2<T> : ValueSource<T> {
    val value: T
}
