/*
 * Builds its preference screen in code, with one row per widget size. Each row asks
 * AppWidgetManager to pin that widget's provider, passing a broadcast for the pin receiver.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import flipboard.core.R
import flipboard.widget.FlipboardWidgetMedium
import flipboard.widget.FlipboardWidgetPinBroadcastReceiver
import flipboard.widget.FlipboardWidgetSmall

/** Rows that ask the launcher to pin one of the app's widgets; a pinned widget is reported by the pin receiver. */
class WidgetSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)
        val widgetManager = AppWidgetManager.getInstance(context)
        // Each pair is a title string resource and the provider class that row pins.
        for ((title, provider) in listOf(
            R.string.widget_settings_add_small to FlipboardWidgetSmall::class.java,
            R.string.widget_settings_add_medium to FlipboardWidgetMedium::class.java,
        )) {
            screen.addPreference(Preference(context).apply {
                setTitle(title)
                isIconSpaceReserved = false
                // Rows are disabled when the launcher can't take pin requests. This is read once,
                // when the screen is built.
                isEnabled = widgetManager.isRequestPinAppWidgetSupported
                setOnPreferenceClickListener {
                    // The launcher sends this broadcast once the widget is placed. Recent Android
                    // versions require an explicit mutability flag, here immutable.
                    val callback = PendingIntent.getBroadcast(
                        context, 0, Intent(context, FlipboardWidgetPinBroadcastReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
                    )
                    // No extras bundle is sent with the request.
                    widgetManager.requestPinAppWidget(ComponentName(context, provider), null, callback)
                    // Returning true marks the click as handled.
                    true
                }
            })
        }
        // Assigned only after every row has been added.
        preferenceScreen = screen
    }
}
