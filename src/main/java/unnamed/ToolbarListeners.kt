/*
 * Click listeners for the toolbar: menu items, the ad SDK debug menu, the nav bar logo and a
 * personalize button. Each holds the view it needs and reads that view's context or activity only
 * when clicked.
 */
package unnamed

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.MobileAds
import flipboard.gui.actionbar.FLToolbar
import flipboard.gui.board.BoardTopicCustomizer
import flipboard.gui.board.HomeCarouselActivity
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/** Hands toolbar menu clicks that no other listener took to the hosting activity's options menu. */
class ToolbarMenuItemListener(val toolbar: FLToolbar) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        (DisplayConfig.unwrapContext(toolbar.context) as? Activity)?.onOptionsItemSelected(item) ?: false
}

/** Opens the ad SDK's debug menu for the section's ad unit. */
class DfpDebugMenuListener(val toolbar: FLToolbar, val adUnitId: String) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        MobileAds.openDebugMenu(toolbar.context, adUnitId)
        // Always claims the click, so no other handler sees it.
        return true
    }
}

/** The "read more on Flipboard" logo leads to the app's home. */
class LayoutNavBarClickListener(val toolbar: FLToolbar) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = toolbar.context
        // Opens home at its table-of-contents destination, with "layout_nav_bar" as the source.
        context.startActivity(IntentFactory.homeIntent(context, "layout_nav_bar", HomeCarouselActivity.HomeCarouselDestination.TocTarget(null)))
    }
}

/** Opens the personalize sheet for [section]. */
class PersonalizeClickListener(val button: View, val section: Section) : View.OnClickListener {
    override fun onClick(view: View) {
        // The activity is found from the button at click time, with "layout_nav_bar" as the
        // source.
        BoardTopicCustomizer.Launcher.showWithDefaults(button.findActivity(), section, UsageEvent.MethodEventData.personalize, "layout_nav_bar")
    }
}
