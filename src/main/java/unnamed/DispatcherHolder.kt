/*
 * Holds one Dispatcher built from the given source in DEFAULT mode.
 */
package unnamed

class DispatcherHolder(coroutineContext: DispatchSource) {
    val dispatcher = Dispatcher(coroutineContext, DispatchMode.DEFAULT)
}
