/*
 * Builds an ad debug settings screen entirely in code: a switch that turns ads on, then four
 * categories that depend on it, holding switches, lists and rows that edit text overrides. Switch
 * and list rows save themselves through the preference framework under their own keys. The text
 * override rows instead write to PreferenceStore.preferences() from a dialog, and
 * preferenceListener, registered for the fragment's lifetime, refreshes their summaries when one
 * of those keys changes. The flint rows refresh their summaries through callbacks they pass to
 * FlintOverrides dialogs.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import flipboard.core.R

class AdSettingsFragment : androidx.preference.PreferenceFragmentCompat() {
    /**
     * Looks up the changed key in overrideRows and shows the new stored text, or "(No override)"
     * when the value is now absent. Keys of rows not bound through bindOverrideDialog, a null key
     * included, find no row and are ignored. The lambda reads overrideRows only when called, after
     * construction, so declaring that map below it works.
     */
    @JvmField
    val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        overrideRows[key]?.summary = prefs.getString(key, null) ?: "(No override)"
    }
    /** The rows that show a text override, by the key the override is stored under. */
    private val overrideRows = mutableMapOf<String?, Preference>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy, so any change to a bound override key updates its
        // row while the fragment exists, even if the change is made outside this screen.
        PreferenceStore.preferences()
            .registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onDestroy() {
        PreferenceStore.preferences()
            .unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onDestroy()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set before any row is created or attached, so every switch and list below loads from and
        // saves to this named preferences file.
        preferenceManager.sharedPreferencesName = "flipboard_settings"
        val context: Context = requireContext()
        val root: PreferenceScreen = preferenceManager.createPreferenceScreen(context)

        val enableAds: Preference = SwitchPreferenceCompat(context, null)
        enableAds.key = "pref_key_enable_ads"
        enableAds.title = "Enable ads"
        enableAds.summary = "(currently only applies to Flipping UI)"
        // Ads are on by default; while this switch is off, the four categories below, which name
        // its key as their dependency, are disabled along with their rows.
        enableAds.setDefaultValue(true)
        enableAds.isIconSpaceReserved = false
        root.addPreference(enableAds)
        // The screen is attached with the switch already in it before any category sets its
        // dependency, so the key each category depends on is present in the attached hierarchy.
        preferenceScreen = root

        // "General"
        val general = PreferenceCategory(context, null)
        general.title = "General"
        general.isIconSpaceReserved = false
        root.addPreference(general)
        // The dependency is set after the category joins root; the flint, gam and amazon
        // categories below follow the same order.
        general.dependency = "pref_key_enable_ads"

        val adFetchToast: Preference = SwitchPreferenceCompat(context, null)
        adFetchToast.key = "pref_key_enable_ad_fetch_toast"
        adFetchToast.title = "Enable ad fetch toast"
        adFetchToast.setDefaultValue(false)
        adFetchToast.isIconSpaceReserved = false
        general.addPreference(adFetchToast)

        val adPrepFlipping = ListPreference(context, null)
        adPrepFlipping.key = "pref_key_ad_prep_override_flipping"
        adPrepFlipping.title = "Ad Prep Override (Flipping)"
        adPrepFlipping.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        adPrepFlipping.dialogTitle = "Ad Prep Override (Flipping)"
        adPrepFlipping.entries = arrayOf<CharSequence>(
            "(No override, default: ${ConfigLoader.getConfig().AdPrep})",
            "0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9"
        )
        // Entries and entryValues match by index: the first entry, stored as "-1", means no
        // override and shows the configured AdPrep value, while "0" to "9" store that digit.
        // Picking "3" stores "3", and SimpleSummaryProvider shows "3" as the summary.
        adPrepFlipping.entryValues = arrayOf<CharSequence>("-1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
        // Until a value is picked, the row reads "-1", the no-override entry.
        adPrepFlipping.setDefaultValue("-1")
        adPrepFlipping.isIconSpaceReserved = false
        general.addPreference(adPrepFlipping)

        val adPrepNgl = ListPreference(context, null)
        adPrepNgl.key = "pref_key_ad_prep_override_ngl"
        adPrepNgl.title = "Ad Prep Override (NGL)"
        adPrepNgl.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        adPrepNgl.dialogTitle = "Ad Prep Override (NGL)"
        // Laid out like the flipping list, but the default shown comes from AdPrepNGL, and the
        // value is stored under its own key.
        adPrepNgl.entries = arrayOf<CharSequence>(
            "(No override, default: ${ConfigLoader.getConfig().AdPrepNGL})",
            "0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9"
        )
        adPrepNgl.entryValues = arrayOf<CharSequence>("-1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
        adPrepNgl.setDefaultValue("-1")
        adPrepNgl.isIconSpaceReserved = false
        general.addPreference(adPrepNgl)

        val insertionRangeFlipping = ListPreference(context, null)
        insertionRangeFlipping.key = "pref_key_ad_insertion_range_override_flipping"
        insertionRangeFlipping.title = "Ad Insertion Range Override (Flipping)"
        insertionRangeFlipping.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        insertionRangeFlipping.dialogTitle = "Ad Insertion Range Override (Flipping)"
        val adInsertionRange = ConfigLoader.getConfig().AdInsertionRange
        // The default shown is clamped to at least 1: a configured AdInsertionRange of 0 or -3
        // reads "default: 1", while 4 reads "default: 4".
        insertionRangeFlipping.entries = arrayOf<CharSequence>(
            "(No override, default: ${if (adInsertionRange < 1) 1 else adInsertionRange})",
            "1",
            "2",
            "3",
            "4",
            "5"
        )
        // Only 1 to 5 can be chosen, unlike the ad prep lists, which also offer 0.
        insertionRangeFlipping.entryValues = arrayOf<CharSequence>("-1", "1", "2", "3", "4", "5")
        insertionRangeFlipping.setDefaultValue("-1")
        insertionRangeFlipping.isIconSpaceReserved = false
        general.addPreference(insertionRangeFlipping)

        val insertionRangeNgl = ListPreference(context, null)
        insertionRangeNgl.key = "pref_key_ad_insertion_range_override_ngl"
        insertionRangeNgl.title = "Ad Insertion Range Override (NGL)"
        insertionRangeNgl.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        insertionRangeNgl.dialogTitle = "Ad Insertion Range Override (NGL)"
        val adInsertionRangeNGL = ConfigLoader.getConfig().AdInsertionRangeNGL
        // Same clamping as above, applied to AdInsertionRangeNGL.
        insertionRangeNgl.entries = arrayOf<CharSequence>(
            "(No override, default: ${if (adInsertionRangeNGL < 1) 1 else adInsertionRangeNGL})",
            "1",
            "2",
            "3",
            "4",
            "5"
        )
        insertionRangeNgl.entryValues = arrayOf<CharSequence>("-1", "1", "2", "3", "4", "5")
        insertionRangeNgl.setDefaultValue("-1")
        insertionRangeNgl.isIconSpaceReserved = false
        general.addPreference(insertionRangeNgl)

        val copyReportUrl = Preference(context, null)
        copyReportUrl.title = "Copy the last ad report's S3 url"
        // The summary is read once, when the screen is built, but the click rereads
        // lastAdReportUrl, so it copies the value stored at the time of the tap.
        copyReportUrl.summary = lastAdReportUrl
        copyReportUrl.isIconSpaceReserved = false
        copyReportUrl.setOnPreferenceClickListener {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("ad report", lastAdReportUrl))
            true
        }
        general.addPreference(copyReportUrl)

        // "Flint"
        val flint = PreferenceCategory(context, null)
        flint.title = "Flint"
        flint.isIconSpaceReserved = false
        root.addPreference(flint)
        flint.dependency = "pref_key_enable_ads"

        val flintBaseUrl = Preference(context, null)
        flintBaseUrl.title = "Flint base URL"
        flintBaseUrl.summary = FlintOverrides.baseUrl
        // This row has no key for preferenceListener to follow, so the dialog's callback rereads
        // FlintOverrides.baseUrl into the summary.
        flintBaseUrl.setOnPreferenceClickListener { FlintOverrides.showBaseUrlOverrideDialog(context) { flintBaseUrl.summary = FlintOverrides.baseUrl }; true }
        // addAndCreate attaches the finished row and returns a fresh one. Each row is therefore
        // configured first and attached only when the next is made, so the last row of a category
        // is added by hand.
        val adOverride = addAndCreate(flintBaseUrl, flint, context)
        adOverride.title = "Ad override"
        val flintOverrides = FlintOverrides
        val adOverrideValue = flintOverrides.adOverride_internal
        val noOverride = "(No override)"
        adOverride.summary = adOverrideValue ?: "(No override)"
        // The flint overrides refresh their summary through the callback given to the dialog,
        // falling back to "(No override)" when the override is null.
        adOverride.setOnPreferenceClickListener { FlintOverrides.showAdOverrideDialog({ adOverride.summary = FlintOverrides.adOverride_internal ?: noOverride }, context); true }
        val orderOverride = addAndCreate(adOverride, flint, context)
        orderOverride.title = "Order override"
        val orderOverrideValue = flintOverrides.orderOverride_internal
        orderOverride.summary = orderOverrideValue ?: "(No override)"
        orderOverride.setOnPreferenceClickListener { FlintOverrides.showOrderOverrideDialog({ orderOverride.summary = FlintOverrides.orderOverride_internal ?: noOverride }, context); true }
        // orderOverride is the last row made by addAndCreate in flint, so the two steps
        // addAndCreate would apply are done here directly.
        orderOverride.isIconSpaceReserved = false
        flint.addPreference(orderOverride)

        val videoFrequencyCap = ListPreference(context, null)
        videoFrequencyCap.key = "pref_key_persistent_video_ad_frequency_cap_override"
        videoFrequencyCap.title = "Persistent Video Ad Frequency Cap Override"
        videoFrequencyCap.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        videoFrequencyCap.dialogTitle = "Persistent Video Ad Frequency Cap Override"
        videoFrequencyCap.entries = arrayOf<CharSequence>(
            "(No override, default: ${ConfigLoader.getConfig().ShowPersistentVideoTimeoutSeconds}s)",
            "Disable frequency cap",
            "30 seconds",
            "1 minute (60s)",
            "5 minutes (300s)",
            "1 hour (3600s)"
        )
        // Values are seconds: "0" disables the cap, "-1" keeps the configured
        // ShowPersistentVideoTimeoutSeconds, and "1 minute (60s)" stores "60".
        videoFrequencyCap.entryValues = arrayOf<CharSequence>("-1", "0", "30", "60", "300", "3600")
        videoFrequencyCap.setDefaultValue("-1")
        videoFrequencyCap.isIconSpaceReserved = false
        flint.addPreference(videoFrequencyCap)

        // "GAM"
        val gam = PreferenceCategory(context, null)
        gam.title = "GAM"
        gam.isIconSpaceReserved = false
        root.addPreference(gam)
        gam.dependency = "pref_key_enable_ads"

        val directRequest: Preference = SwitchPreferenceCompat(context, null)
        directRequest.key = "pref_key_enable_dfp_direct_request"
        directRequest.title = "Enable GAM direct request"
        directRequest.summary = "(skips requesting ad from Flint)"
        directRequest.setDefaultValue(false)
        directRequest.isIconSpaceReserved = false
        gam.addPreference(directRequest)

        val gamDebugMenu: Preference = SwitchPreferenceCompat(context, null)
        gamDebugMenu.key = "pref_key_enable_dfp_debug_menu_in_toolbar"
        gamDebugMenu.title = "Enable GAM debug menu in Toolbar overflow"
        gamDebugMenu.isSingleLineTitle = false
        gamDebugMenu.setDefaultValue(false)
        gamDebugMenu.isIconSpaceReserved = false
        gam.addPreference(gamDebugMenu)

        val adUnitPicker = Preference(context, null)
        adUnitPicker.key = "pref_key_ad_unit_id_override_picker"
        // The row saves nothing under its own key; the override it edits lives under
        // pref_key_ad_unit_id_override, which the dialog bound below writes.
        adUnitPicker.isPersistent = false
        adUnitPicker.title = "GAM Ad Unit ID Override"
        val adUnitOverrides = AdUnitOverrides
        adUnitPicker.summary = adUnitOverrides.adUnitIdOverride()
        // Maps pref_key_ad_unit_id_override to this row in overrideRows, so a save from the dialog
        // makes preferenceListener rewrite this summary; the row's own key plays no part in that
        // lookup.
        bindOverrideDialog(context, adUnitPicker, "GAM Ad Unit ID Override", "pref_key_ad_unit_id_override")
        val preRoll = addAndCreate(adUnitPicker, gam, context)
        preRoll.title = "Pre-roll Ad Unit ID Override"
        val preRollValue = adUnitOverrides.preRollAdUnitIdOverride()
        preRoll.summary = preRollValue ?: "(No override)"
        bindOverrideDialog(context, preRoll, "Pre-roll Ad Unit ID Override", "pref_key_preroll_ad_unit_id_override")
        // preRoll is attached here, and flcpm becomes the next row. flcpm is the last gam row, so
        // it is added by hand below.
        val flcpm = addAndCreate(preRoll, gam, context)
        flcpm.title = "FLCPM Override"
        val flcpmValue = adUnitOverrides.flcpmOverride()
        flcpm.summary = flcpmValue ?: noOverride
        bindOverrideDialog(context, flcpm, "FLCPM Override", "pref_key_flcpm_override")
        flcpm.isIconSpaceReserved = false
        gam.addPreference(flcpm)

        // "Amazon"
        val amazon = PreferenceCategory(context, null)
        amazon.title = "Amazon"
        amazon.isIconSpaceReserved = false
        root.addPreference(amazon)
        amazon.dependency = "pref_key_enable_ads"

        val amazonTestMode: Preference = SwitchPreferenceCompat(context, null)
        amazonTestMode.key = "pref_key_enable_amazon_aps_test_mode"
        amazonTestMode.title = "Enable Amazon ads test mode"
        amazonTestMode.setDefaultValue(false)
        amazonTestMode.isIconSpaceReserved = false
        amazon.addPreference(amazonTestMode)
    }

    /** Adds [preference] to [group] and returns a new preference for the next row. */
    private fun addAndCreate(preference: Preference, group: PreferenceGroup, context: Context): Preference {
        preference.isIconSpaceReserved = false
        group.addPreference(preference)
        // The returned row is in no group yet; the caller configures it and then passes it to
        // another addAndCreate or adds it to the group itself.
        return Preference(context, null)
    }

    /** A tap on [preference] asks for the text override stored under [key]; a blank answer removes it. */
    private fun bindOverrideDialog(context: Context, preference: Preference, title: String, key: String) {
        // Keyed by the storage key rather than preference.key, because that is the key
        // preferenceListener receives when confirm writes the value.
        overrideRows[key] = preference
        preference.setOnPreferenceClickListener {
            // A new view is inflated on every tap, so the field starts from the value stored at
            // that moment.
            val view = View.inflate(context, R.layout.dialog_edit_text, null)
            val editView = view.findViewById<EditText>(R.id.dialog_edit_text_input)
            editView.setText(PreferenceStore.preferences().getString(key, null))
            // Confirm trims the text before saving, so "  abc " is stored as "abc". Storing null
            // drops the key, and preferenceListener then shows "(No override)". Cancel has no
            // listener, so it only closes the dialog.
            AlertDialog.Builder(context).setTitle(title).setView(view)
                .setPositiveButton(R.string.confirm_button) { _, _ ->
                    PreferenceStore.preferences().edit().putString(key, editView.text.toString().trim().nullIfBlank()).apply()
                }
                .setNegativeButton(R.string.cancel_button, null)
                .show()
            true
        }
    }

    companion object {
        /**
         * Read from PreferenceStore on every access; null when no report URL has been stored.
         */
        val lastAdReportUrl: String?
            get() = PreferenceStore.preferences().getString("pref_key_last_ad_report_url", null)
    }
}
