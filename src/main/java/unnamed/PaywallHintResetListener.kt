/*
 * Debug preference action that writes true under the paywall indicator hint's preference key.
 */
package unnamed

import androidx.preference.Preference

/**
 * Debug action that lets the paywall indicator hint show automatically again.
 */
class PaywallHintResetListener : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // apply writes in the background, and returning true marks the click as handled.
        PreferenceStore.preferences().edit().putBoolean("pref_key_auto_show_paywall_indicator_hint", true).apply()
        return true
    }
}
