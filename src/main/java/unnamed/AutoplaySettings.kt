/*
 * Autoplay is allowed exactly when the network manager is not in on-demand mode.
 */
package unnamed

import flipboard.service.FlipboardManager

/** Whether videos may start by themselves: not when mobile data is kept for on-demand loads and there is no wifi. */
object AutoplaySettings {
    fun isAutoplayEnabled(): Boolean = !FlipboardManager.instance.networkManager.isOnDemand()
}
