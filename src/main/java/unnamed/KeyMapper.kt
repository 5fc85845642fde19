/*
 * Narrows a key code to a fixed set before dispatching it for the view; any other code, such as 5,
 * is dispatched as -1.
 */
package unnamed

class KeyMapper(val view: androidx.compose.ui.platform.a) : KeyCodeListener {
    override fun mapKeyCode(keyCode: Int) {
        // Supported codes pass through unchanged; any other code becomes -1.
        val mapped = when (keyCode) {
            16 -> 16
            6 -> 6
            13 -> 13
            23 -> 23
            3 -> 3
            0 -> 0
            17 -> 17
            27 -> 27
            26 -> 26
            9 -> 9
            22 -> 22
            21 -> 21
            1 -> 1
            else -> -1
        }
        KeyCodeDispatch.dispatch(view, mapped)
    }
}
