/*
 * Debug preference action that zeroes a stored timestamp and confirms with a toast.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.preference.Preference

/**
 * Debug action that forgets when the privacy policy was last seen, so the updated prompt shows
 * again.
 */
class PrivacyPolicyResetListener(private val context: Context) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Writing 0, rather than removing the key, stores an explicit last-seen value of zero
        // seconds.
        PreferenceStore.preferences().edit().putLong("pref_key_privacy_policy_last_seen_seconds", 0L).apply()
        Toast.makeText(context, "Privacy Policy Updated prompt state cleared", Toast.LENGTH_SHORT).show()
        return true
    }
}
