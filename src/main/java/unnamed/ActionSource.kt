package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.service.Section

/** Where a feed action was started: the screen, its section and how the user got there. */
class ActionSource @JvmOverloads constructor(
    @JvmField val activity: FlipboardActivity,
    @JvmField val section: Section?,
    @JvmField val navFrom: String,
    @JvmField val isPromoted: Boolean = false,
    @JvmField val showShare: Boolean = true,
)
