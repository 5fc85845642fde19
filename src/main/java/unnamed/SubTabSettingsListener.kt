/*
 * A click handler that starts the preferences activity on its push notifications page, using the
 * tabs view's activity.
 */
package unnamed

import android.view.View
import flipboard.preference.FLPreferenceActivity

/** The notifications tab's settings button: opens the push notification settings page. */
class SubTabSettingsListener(private val tabsView: NotificationsTabsView) : View.OnClickListener {
    override fun onClick(v: View) = FLPreferenceActivity.start(tabsView.activity, FLPreferenceActivity.Page.PushNotifications)
}
