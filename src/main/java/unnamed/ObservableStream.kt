package unnamed

/**
 * A stream of T values that can be observed.
 */
interface ObservableStream<T>
