/*
 * Starts the view-history activity from the stored context, then records a tap event. The clicked
 * view plays no part in either step.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import flipboard.history.ViewHistoryActivity
import flipboard.toolbox.usage.UsageEvent

/**
 * Opens view history and logs the tap, both tagged as coming from the profile icon button.
 */
class OpenViewHistoryClickListener(val context: Context) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewHistoryIntent = Intent(context, ViewHistoryActivity::class.java)
        // Same nav-from value as the usage event below, so both records agree.
        viewHistoryIntent.putExtra("flipboard_nav_from", "profile_icon_button")
        context.startActivity(viewHistoryIntent)

        // The event is built only after startActivity returns, so if the start throws, no tap is
        // recorded.
        val usage = UsageEvent.create(UsageEvent.EventAction.tap_action, UsageEvent.EventCategory.general)
        usage.set(UsageEvent.CommonEventData.nav_from, "profile_icon_button")
        usage.submit()
    }

}
