/*
 * When run, builds a TooltipWindow below the anchor, stores it in the holder, shows it, and
 * submits an enter event in the user_comm category tagged with the item type.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import flipboard.gui.OrientedView
import flipboard.gui.TooltipWindow
import flipboard.toolbox.usage.UsageEvent

/**
 * Shows an education hint built on the device (used when the comms API is off) under [anchor],
 * keeps it in [tooltipHolder] and logs it as shown, as a served tooltip would be.
 */
class EduTooltipTask(
    private val context: Context,
    private val anchor: View,
    @StringRes private val textResId: Int,
    private val tooltipHolder: MutableHolder<Any>,
    private val itemType: UsageEvent.ItemType
) : Runnable {
    override fun run() {
        val tooltip = TooltipWindow(
            context, anchor, OrientedView.Orientation.VERTICAL, true,
            ContextCompat.getColor(context, android.R.color.transparent),
            context.getString(textResId), null, true, null, null
        )
        // Both options are set before show, so they are in place when the tooltip first appears.
        tooltip.isOutsideTouchable = true
        tooltip.allowFlipping = true
        // Stored before show, so the holder already refers to the window when it appears on
        // screen.
        tooltipHolder.value = tooltip
        tooltip.show()
        UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.user_comm)
            .set(UsageEvent.CommonEventData.item_type, itemType)
            .submit()
    }
}
