/*
 * Implementations get the new visibility and return a Boolean.
 */
package unnamed

/** A view, such as an ad, that acts on going on or off screen; see [ViewHelper.setVisible]. */
interface AdLifecycle {
    fun onVisibilityChanged(visible: Boolean): Boolean
}
