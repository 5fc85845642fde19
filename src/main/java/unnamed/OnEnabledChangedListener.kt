/*
 * Single-method callback, usable as a lambda, that receives an enabled state.
 */
package unnamed

fun interface OnEnabledChangedListener {
    fun onEnabledChanged(isEnabled: Boolean)
}
