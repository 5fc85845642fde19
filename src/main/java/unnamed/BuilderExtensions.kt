/*
 * Bridges generic AdEventListener values to AdEventDispatcher. addHandlers and addHandler cast the
 * listener and its callbacks to the dispatcher type and forward them, and raise an error for any
 * other listener. appendChar sends one character to onError as a string.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
fun <T : AdEventListener> addHandlers(
    listener: T,
    handlers: Array<out (T) -> Unit>,
    block: (T) -> Unit
) {
    when(listener){
        is AdEventDispatcher -> listener.addHandlers(
            *(handlers as Array<out (AdEventDispatcher) -> Unit>),
            block = block as (AdEventDispatcher) -> Unit
        )
        else -> error("impossible")
    }
}

fun appendChar(
    listener: AdEventListener, c: Char
) {
    listener.onError(c.toString())
}

@Suppress("UNCHECKED_CAST")
fun <T : AdEventListener> addHandler(
    listener: T,
    key: String?,
    block: (T) -> Unit
) {
    when(listener){
        is AdEventDispatcher -> listener.addHandler(key, block as (AdEventDispatcher) -> Unit)
        else -> error("impossible")
    }
}
