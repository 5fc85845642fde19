package unnamed

import android.content.Context
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat

class AdSettingsFragment : androidx.preference.PreferenceFragmentCompat() {
    @JvmField
    val preferenceListener = PreferenceChangeListener(this)

    /**
     * Registered after super.onCreate and removed in onDestroy; keep both calls paired so the
     * registration never outlasts the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceStore.preferences()
            .registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, the reverse of the order used in onCreate.
        PreferenceStore.preferences()
            .unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onDestroy()
    }

    override fun E() {
        b.e("flipboard_settings")
        val context: Context = requireContext()
        val root: PreferenceScreen = b.a(context)

        val enableAds: Preference = SwitchPreferenceCompat(context, null)
        // This key string is repeated on all four categories below; changing it means editing all
        // five places.
        enableAds.C("pref_key_enable_ads")
        enableAds.I("Enable ads")
        enableAds.F("(currently only applies to Flipping UI)")
        enableAds.Q = true
        enableAds.B()
        root.M(enableAds)
        F(root)

        // "General"
        val general = PreferenceCategory(context, null)
        general.I("General")
        general.B()
        root.M(general)
        general.L()
        // Same key string as the enable-ads switch above; the three later categories repeat it.
        general.P = "pref_key_enable_ads"
        general.x()

        val adFetchToast: Preference = SwitchPreferenceCompat(context, null)
        adFetchToast.C("pref_key_enable_ad_fetch_toast")
        adFetchToast.I("Enable ad fetch toast")
        adFetchToast.Q = false
        adFetchToast.B()
        general.M(adFetchToast)

        val adPrepFlipping = ListPreference(context, null)
        adPrepFlipping.C("pref_key_ad_prep_override_flipping")
        adPrepFlipping.I("Ad Prep Override (Flipping)")
        adPrepFlipping.G(ListPreference.b.b())
        adPrepFlipping.k0 = "Ad Prep Override (Flipping)"
        // Labels and values line up by index: the first label pairs with "-1", then "0" to "9"
        // pair with themselves.
        adPrepFlipping.q0 = arrayOf<CharSequence>(
            IntLabels.wrap(AppConfig.getConfig().getAdPrep(), "(No override, default: ", ")"),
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
        adPrepFlipping.r0 = arrayOf<CharSequence>("-1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
        // "-1" is the first value, the slot whose label reads as no override.
        adPrepFlipping.Q = "-1"
        adPrepFlipping.B()
        general.M(adPrepFlipping)

        // Mirrors the Flipping block, with its own key and a default read from getAdPrepNGL.
        val adPrepNgl = ListPreference(context, null)
        adPrepNgl.C("pref_key_ad_prep_override_ngl")
        adPrepNgl.I("Ad Prep Override (NGL)")
        adPrepNgl.G(ListPreference.b.b())
        adPrepNgl.k0 = "Ad Prep Override (NGL)"
        adPrepNgl.q0 = arrayOf<CharSequence>(
            IntLabels.wrap(AppConfig.getConfig().getAdPrepNGL(), "(No override, default: ", ")"),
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
        adPrepNgl.r0 = arrayOf<CharSequence>("-1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
        adPrepNgl.Q = "-1"
        adPrepNgl.B()
        general.M(adPrepNgl)

        val insertionRangeFlipping = ListPreference(context, null)
        insertionRangeFlipping.C("pref_key_ad_insertion_range_override_flipping")
        insertionRangeFlipping.I("Ad Insertion Range Override (Flipping)")
        insertionRangeFlipping.G(ListPreference.b.b())
        insertionRangeFlipping.k0 = "Ad Insertion Range Override (Flipping)"
        val adInsertionRange = AppConfig.getConfig().getAdInsertionRange()
        insertionRangeFlipping.q0 = arrayOf<CharSequence>(
            IntLabels.wrap(if (adInsertionRange < 1) 1 else adInsertionRange, "(No override, default: ", ")"),
            "1",
            "2",
            "3",
            "4",
            "5"
        )
        // Unlike ad prep there is no "0" value here; "-1" still marks the no-override slot.
        insertionRangeFlipping.r0 = arrayOf<CharSequence>("-1", "1", "2", "3", "4", "5")
        insertionRangeFlipping.Q = "-1"
        insertionRangeFlipping.B()
        general.M(insertionRangeFlipping)

        val insertionRangeNgl = ListPreference(context, null)
        insertionRangeNgl.C("pref_key_ad_insertion_range_override_ngl")
        insertionRangeNgl.I("Ad Insertion Range Override (NGL)")
        insertionRangeNgl.G(ListPreference.b.b())
        insertionRangeNgl.k0 = "Ad Insertion Range Override (NGL)"
        val adInsertionRangeNGL = AppConfig.getConfig().getAdInsertionRangeNGL()
        insertionRangeNgl.q0 = arrayOf<CharSequence>(
            IntLabels.wrap(if (adInsertionRangeNGL < 1) 1 else adInsertionRangeNGL, "(No override, default: ", ")"),
            "1",
            "2",
            "3",
            "4",
            "5"
        )
        insertionRangeNgl.r0 = arrayOf<CharSequence>("-1", "1", "2", "3", "4", "5")
        insertionRangeNgl.Q = "-1"
        insertionRangeNgl.B()
        general.M(insertionRangeNgl)

        val copyReportUrl = Preference(context, null)
        copyReportUrl.I("Copy the last ad report's S3 url")
        // lastAdReportUrl is nullable, so this summary can receive null.
        copyReportUrl.F(lastAdReportUrl)
        copyReportUrl.B()
        copyReportUrl.f = CopyAdReportUrlClickListener(context, 0)
        general.M(copyReportUrl)

        // "Flint"
        val flint = PreferenceCategory(context, null)
        flint.I("Flint")
        flint.B()
        root.M(flint)
        flint.L()
        flint.P = "pref_key_enable_ads"
        flint.x()

        val flintBaseUrl = Preference(context, null)
        flintBaseUrl.I("Flint base URL")
        flintBaseUrl.F(FlintOverrides.baseUrl())
        flintBaseUrl.f = FlintBaseUrlClickListener(context, flintBaseUrl)
        // flintBaseUrl is handed with the category to addAndCreate, which returns the next
        // preference; only the last one in this chain is attached with M directly.
        val adOverride = PreferenceHelpers.addAndCreate(flintBaseUrl, flint, flintBaseUrl, context, null)
        adOverride.I("Ad override")
        val flintOverrides = FlintOverrides
        val adOverrideValue = flintOverrides.adOverride()
        // Same text as the literal summaries used beside it; keep them identical.
        val noOverride = "(No override)"
        adOverride.F(adOverrideValue ?: "(No override)")
        adOverride.f = AdOverrideClickListener(context, adOverride)
        val orderOverride = PreferenceHelpers.addAndCreate(adOverride, flint, adOverride, context, null)
        orderOverride.I("Order override")
        val orderOverrideValue = flintOverrides.orderOverride()
        orderOverride.F(orderOverrideValue ?: "(No override)")
        orderOverride.f = OrderOverrideClickListener(context, orderOverride)
        orderOverride.B()
        flint.M(orderOverride)

        val videoFrequencyCap = ListPreference(context, null)
        videoFrequencyCap.C("pref_key_persistent_video_ad_frequency_cap_override")
        videoFrequencyCap.I("Persistent Video Ad Frequency Cap Override")
        videoFrequencyCap.G(ListPreference.b.b())
        videoFrequencyCap.k0 = "Persistent Video Ad Frequency Cap Override"
        // Values are seconds: "0" pairs with the disable label and "3600" with one hour; keep both
        // arrays in step.
        videoFrequencyCap.q0 = arrayOf<CharSequence>(
            NumberLabels.wrap(
                AppConfig.getConfig().getShowPersistentVideoTimeoutSeconds(),
                "(No override, default: ",
                "s)"
            ),
            "Disable frequency cap",
            "30 seconds",
            "1 minute (60s)",
            "5 minutes (300s)",
            "1 hour (3600s)"
        )
        videoFrequencyCap.r0 = arrayOf<CharSequence>("-1", "0", "30", "60", "300", "3600")
        // "-1" stays separate from "0", so no override is never confused with disabling the cap.
        videoFrequencyCap.Q = "-1"
        videoFrequencyCap.B()
        flint.M(videoFrequencyCap)

        // "GAM"
        val gam = PreferenceCategory(context, null)
        gam.I("GAM")
        gam.B()
        root.M(gam)
        gam.L()
        gam.P = "pref_key_enable_ads"
        gam.x()

        val directRequest: Preference = SwitchPreferenceCompat(context, null)
        directRequest.C("pref_key_enable_dfp_direct_request")
        directRequest.I("Enable GAM direct request")
        directRequest.F("(skips requesting ad from Flint)")
        directRequest.Q = false
        directRequest.B()
        gam.M(directRequest)

        val gamDebugMenu: Preference = SwitchPreferenceCompat(context, null)
        gamDebugMenu.C("pref_key_enable_dfp_debug_menu_in_toolbar")
        gamDebugMenu.I("Enable GAM debug menu in Toolbar overflow")
        gamDebugMenu.W = true
        gamDebugMenu.X = false
        gamDebugMenu.Q = false
        gamDebugMenu.e = GamDebugMenuChangeListener(context)
        gamDebugMenu.B()
        gam.M(gamDebugMenu)

        val adUnitPicker = Preference(context, null)
        adUnitPicker.C("pref_key_ad_unit_id_override_picker")
        adUnitPicker.O = false
        adUnitPicker.I("GAM Ad Unit ID Override")
        val adUnitOverrides = AdUnitOverrides
        adUnitPicker.F(adUnitOverrides.adUnitIdOverride())
        adUnitPicker.J = AdUnitPicker::class.java.name
        // Same chaining as above: picker, then pre-roll, then FLCPM, which alone is attached
        // directly.
        val preRoll = PreferenceHelpers.addAndCreate(adUnitPicker, gam, adUnitPicker, context, null)
        preRoll.I("Pre-roll Ad Unit ID Override")
        val preRollValue = adUnitOverrides.preRollAdUnitIdOverride()
        preRoll.F(preRollValue ?: "(No override)")
        preRoll.f = PreRollAdUnitClickListener(preRoll, context)
        val flcpm = PreferenceHelpers.addAndCreate(preRoll, gam, preRoll, context, null)
        flcpm.I("FLCPM Override")
        val flcpmValue = adUnitOverrides.flcpmOverride()
        flcpm.F(flcpmValue ?: noOverride)
        flcpm.f = FlcpmOverrideClickListener(context, flcpm)
        flcpm.B()
        gam.M(flcpm)

        // "Amazon"
        val amazon = PreferenceCategory(context, null)
        amazon.I("Amazon")
        amazon.B()
        root.M(amazon)
        amazon.L()
        amazon.P = "pref_key_enable_ads"
        amazon.x()

        val amazonTestMode: Preference = SwitchPreferenceCompat(context, null)
        amazonTestMode.C("pref_key_enable_amazon_aps_test_mode")
        amazonTestMode.I("Enable Amazon ads test mode")
        amazonTestMode.Q = false
        amazonTestMode.e = AmazonTestModeChangeListener(context)
        amazonTestMode.B()
        amazon.M(amazonTestMode)
    }

    companion object {
        /**
         * Read through the delegate on every access, so the summary shows the value current when
         * E() runs.
         */
        val lastAdReportUrl: String? by PreferenceDelegate<Prefs.Key<String>, String>(AdSettingsKeyFactory(0))
    }
}
