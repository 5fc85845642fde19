/*
 * Handles a click on a push notification switch. It records the switch's new checked state in the
 * owning fragment's settings map, marks the settings as changed, and submits a subscribe or
 * unsubscribe usage event.
 */
package unnamed

import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import flipboard.toolbox.usage.UsageEvent
import java.util.Locale

/**
 * Click on a push setting switch: the fragment, the setting's key and the switch.
 */
public class ConfigListenerCallback(
    @JvmField public val owner: Any?,
    @JvmField public val key: Any?,
    @JvmField public val switchPreference: Any?,
) : Preference.OnPreferenceClickListener {

    /**
     * The fields are cast on every click, so fields of the wrong type throw ClassCastException
     * here.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val owner = this.owner as PushNotificationSettingsFragment
        val key = this.key as String
        val switchPreference = this.switchPreference as SwitchPreferenceCompat
        val map = owner.pushSettings
        if (map != null) {
            // A null map skips storing the value, but `settingsChanged` is still set.
            map.put(key, switchPreference.isChecked)
        }
        owner.settingsChanged = true
        // The event type is the switch title lowercased with spaces turned into underscores, for
        // example "Breaking News" becomes "breaking_news". A null title becomes "null".
        UsageEvent
            .create(if (switchPreference.isChecked) UsageEvent.EventAction.subscribe else UsageEvent.EventAction.unsubscribe, UsageEvent.EventCategory.push_message)
            .set(
                UsageEvent.CommonEventData.type,
                java.lang.String.valueOf(switchPreference.title as Any?).lowercase(Locale.ROOT).replace(" ", "_")
            )
            .submit()
        // Returning true marks the click as handled.
        return true
    }
}
