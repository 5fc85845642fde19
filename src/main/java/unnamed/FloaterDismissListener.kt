/*
 * Callback that receives a single Int value through onValue.
 */
package unnamed

interface FloaterDismissListener {
    fun onValue(value: Int)
}
