/*
 * Startup initializer with no prerequisite initializers: create loads the flipboard_settings
 * preferences, sets the flogging switch from them, resets stored config state when the saved app
 * version code changes, and then initializes mobile ads.
 */
package com.flipboard.startup

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.android.gms.ads.MobileAds

import androidx.startup.Initializer
import unnamed.FloggingConfig
import unnamed.LatestVersionCodePrefProvider
import unnamed.LazyProperty
import kotlin.properties.ReadWriteProperty
import unnamed.UserSettingsRepository

class AppStartupInitializer :
    Initializer<Any> {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    lateinit var settingsSharedPrefs: SharedPreferences

    private val latestAppVersionCodeDelegate = LazyProperty<ReadWriteProperty<Any?, Int>, Int>(LatestVersionCodePrefProvider(this) as () -> ReadWriteProperty<Any?, Int>)
    private var latestAppVersionCode: Int by latestAppVersionCodeDelegate

    override fun create(context: Context) {
        settingsSharedPrefs =
            UserSettingsRepository.getSharedPreferences(
                context,
                UserSettingsRepository.PrefsFile.flipboard_settings)
        FloggingConfig.enabled = settingsSharedPrefs.getBoolean("pref_key_flogging_enabled", false)

        val latestVersionCode = 5509
        // Any difference counts, whether an upgrade, a downgrade or a first run: a stored 5508 is
        // replaced by 5509 and the timestamp is cleared, and the next launch finds 5509 and skips
        // this block.
        if (latestAppVersionCode != latestVersionCode) {
            // We've upgraded or this is our first time running, save the new version code
            latestAppVersionCode = latestVersionCode

            // Clear the stored config.json last-modified timestamp.
            settingsSharedPrefs
                .edit {
                    // Putting a null string removes the key from the preferences.
                    putString("pref_key_config_json_last_modified_timestamp", null)
                }
        }

        MobileAds.initialize(context)
    }
}
