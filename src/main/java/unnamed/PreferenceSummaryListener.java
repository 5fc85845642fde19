/*
 * Each handled key names one entry on the settings screen whose summary is recomputed from current
 * app state rather than from the SharedPreferences argument. Every branch does nothing when the
 * entry is absent from the fragment, and keys outside the four groups cause no work.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import flipboard.service.FlipboardManager;

import java.util.Iterator;

/**
 * Listens for changes of shared preferences and refreshes the related preferences of the settings screen.
 */
public final class PreferenceSummaryListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsFragment settingsFragment;

    public PreferenceSummaryListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferenceKey) {
        SettingsFragment.Companion companion = SettingsFragment.Companion;
        // A null key leaves every summary as it is.
        if (preferenceKey != null) {
            switch (preferenceKey) {
                // Either cache key refreshes the same content-cache entry with the summary text
                // built by ContentCacheFragment.
                case "cache_size":
                case "cache_location":
                    PreferenceFragmentCompat fragment = this.settingsFragment;
                    // findPreference yields null when this screen has no such entry, and both
                    // outcomes return.
                    Preference cachePreference = fragment.findPreference("pref_key_content_cache");
                    if (cachePreference != null) {
                        cachePreference.setSummary(ContentCacheFragment.Companion.cacheSizeSummary());
                        return;
                    }
                    return;
                case "mobile_data":
                    PreferenceFragmentCompat fragment2 = this.settingsFragment;
                    Preference dataUsagePreference = fragment2.findPreference("pref_key_reduce_data_usage");
                    if (dataUsagePreference != null) {
                        DataUsageFragment.Mode match = null;
                        // Linear search for the first mode whose key equals the network manager's
                        // current mobile-data setting; the setting is fetched again on each pass.
                        Iterator<DataUsageFragment.Mode> iterator = DataUsageFragment.Mode.getEntries().iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            Object next = iterator.next();
                            DataUsageFragment.Mode option = (DataUsageFragment.Mode) next;
                            String key = option.getKey();
                            FlipboardManager flipboardManager = FlipboardManager.instance;
                            // getClass() only forces a dereference, so a missing manager fails
                            // here.
                            flipboardManager.getClass();
                            if (Intrinsics.areEqual(key, flipboardManager.getNetworkManager().getMobileDataSetting())) {
                                match = option;
                                break;
                            }
                        }
                        DataUsageFragment.Mode selected = match;
                        // When no mode matches, for example for an unrecognized setting, the
                        // summary shows Enabled.
                        if (selected == null) {
                            selected = DataUsageFragment.Mode.Enabled;
                        }
                        dataUsagePreference.setSummary(selected.getDisplayNameResId());
                        return;
                    }
                    return;
                case "pref_key_day_night_mode":
                    PreferenceFragmentCompat fragment3 = this.settingsFragment;
                    Preference themePreference = fragment3.findPreference("pref_key_display_theme");
                    if (themePreference != null) {
                        // The default ordinal, used when nothing is stored, is SYSTEM on Android
                        // 10 (Q) and later and LIGHT on older releases.
                        NightModeManager.ThemeMode fallbackMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? NightModeManager.ThemeMode.SYSTEM : NightModeManager.ThemeMode.LIGHT;
                        // The stored int is an ordinal that indexes the ThemeMode entries
                        // directly, so it must stay below their count. It is read from
                        // PreferenceStore, not from the listener's argument.
                        themePreference.setSummary(NightModeManager.ThemeMode.getEntries().get(PreferenceStore.preferences().getInt("pref_key_day_night_mode", fallbackMode.ordinal())).getDisplayNameResId());
                        return;
                    }
                    return;
                case "pref_key_ngl_toggle":
                    PreferenceFragmentCompat fragment4 = this.settingsFragment;
                    Preference displayModePreference = fragment4.findPreference("pref_key_display_mode");
                    if (displayModePreference != null) {
                        // The summary follows NglSettings: Scroll when it is enabled, Flip
                        // otherwise.
                        displayModePreference.setSummary((NglSettings.isNglEnabled() ? DisplayModeFragment.Mode.Scroll : DisplayModeFragment.Mode.Flip).getDisplayNameResId());
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
