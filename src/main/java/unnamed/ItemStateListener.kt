/*
 * Lets callers enable or disable an item and ask whether it is visible at a given stage.
 */
package unnamed

interface ItemStateListener {
    fun setEnabled(enabled: Boolean)
    fun isItemVisible(stage: Int): Boolean
}
