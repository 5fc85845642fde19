/*
 * Pairs the decision's reason with a mutable ad tag URI, which stays null until PrerollAdLoader
 * sets it.
 */
package unnamed

import android.net.Uri
import flipboard.toolbox.usage.UsageEvent

/** Whether a preroll ad plays before a video: the [reason] of the decision and, when one was found, the ad tag to play. */
class PrerollResult(val reason: UsageEvent.PrerollReason) {
    var adTagUri: Uri? = null
}
