/*
 * Lazy value that also exposes a value stream and its config.
 */
package unnamed

interface ResultSource<T : Any> : LazyValue2<T> {
    val flow : ValueStream<T>
    val config : ConfigHolder.Config
}
