/*
 * Wraps the activity found from a view, so that attach locks its orientation and detach unlocks
 * it.
 */
package unnamed

import android.view.View
import flipboard.activities.FlipboardActivity

/** The activity hosting a card, whose orientation stays locked while the card is on screen. */
class HostLookup private constructor(private val activity: FlipboardActivity) {
    fun attach(isDirty: Boolean) = activity.lockOrientation(isDirty)

    fun detach() = activity.unlockOrientation()

    companion object {
        // The only way to create one; the activity is resolved from the given view.
        fun from(view: View) = HostLookup(view.findActivity())
    }
}
