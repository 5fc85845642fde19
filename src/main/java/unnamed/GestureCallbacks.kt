/*
 * Exposes five nullable no-argument callbacks, for press, long press, tap, double tap and cancel.
 */
package unnamed

class GestureCallbacks(action: ActionWithoutArgs) {
    val onPress: Function0<Unit>? = null
    val onLongPress: Function0<Unit>? = null
    val onTap: Function0<Unit>? = null
    val onDoubleTap: Function0<Unit>? = null
    val onCancel: Function0<Unit>? = null
}
