/*
 * Watches shared preferences for the IAB consent keys and reinitializes the LiveRamp SDK when
 * consent changes. For each of three key groups (CCPA, TCF vendor and purpose, GPP) it reads the
 * new value through LiveRampSdk.preferences and compares it with the value cached on
 * LiveRampSdk.consentChecker. It then writes the new value back into that cache. A change starts a
 * background ConsentResetJob, stores it in LiveRampSdk.setupJob, and calls initialize again with
 * the saved configuration.
 */
package unnamed;

import com.liveramp.ats.LiveRampSdk;
import android.content.SharedPreferences;

import com.liveramp.ats.model.LRAtsConfiguration;

public final class ConsentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Keys outside the consent key list are ignored, so other preference writes do nothing.
        if (CollectionQueries.contains(IabConsentKeys.consentKeys, str)) {
            LiveRampSdk liveRampSdk = LiveRampSdk.instance;
            liveRampSdk.getClass();
            boolean consentChanged = false;
            if (EqualityChecks.areEqual(str, IabConsentKeys.IabKey.IAB_CCPA_KEY.getValue())) {
                ConsentChecker consentChecker = LiveRampSdk.consentChecker;
                // With no consent checker, no cache is updated and consentChanged stays false, so
                // no reinitialization happens.
                if (consentChecker != null) {
                    ConsentPreferencesReader preferences = LiveRampSdk.preferences;
                    String ccpaConsentString = preferences != null ? preferences.getCcpaConsentString() : null;
                    // CCPA counts as changed only when the given or not-given verdict flips, not
                    // whenever the string differs; the cached string is replaced either way.
                    boolean wasGiven = consentChecker.isCcpaConsentGiven(consentChecker.ccpaConsent);
                    boolean isGiven = consentChecker.isCcpaConsentGiven(ccpaConsentString);
                    consentChecker.ccpaConsent = ccpaConsentString;
                    if (wasGiven != isGiven) {
                        consentChanged = true;
                    }
                }
            } else if (EqualityChecks.areEqual(str, IabConsentKeys.IabKey.IABTCF_VENDOR_CONSENTS_KEY.getValue()) || EqualityChecks.areEqual(str, IabConsentKeys.IabKey.IABTCF_PURPOSE_CONSENTS_KEY.getValue())) {
                ConsentChecker consentChecker = LiveRampSdk.consentChecker;
                if (consentChecker != null) {
                    ConsentPreferencesReader preferences = LiveRampSdk.preferences;
                    String tcfVendorConsents = preferences != null ? preferences.getTcfVendorConsents() : null;
                    ConsentPreferencesReader preferences2 = LiveRampSdk.preferences;
                    String tcfPurposeConsents = preferences2 != null ? preferences2.getTcfPurposeConsents() : null;
                    // Both TCF strings feed one verdict, so a write to either key re-evaluates the
                    // pair against the pair cached by the previous call.
                    boolean wasGiven = consentChecker.isTcfConsentGiven(consentChecker.tcfVendorConsents, consentChecker.tcfPurposeConsents);
                    boolean isGiven = consentChecker.isTcfConsentGiven(tcfVendorConsents, tcfPurposeConsents);
                    consentChecker.tcfVendorConsents = tcfVendorConsents;
                    consentChecker.tcfPurposeConsents = tcfPurposeConsents;
                    if (wasGiven != isGiven) {
                        consentChanged = true;
                    }
                }
            } else if (EqualityChecks.areEqual(str, IabConsentKeys.IabKey.IABGPP_STRING_KEY.getValue())) {
                ConsentChecker consentChecker = LiveRampSdk.consentChecker;
                if (consentChecker != null) {
                    ConsentPreferencesReader preferences = LiveRampSdk.preferences;
                    String gppString = preferences != null ? preferences.getGppString() : null;
                    // Unlike CCPA and TCF, GPP counts as changed on any textual difference, not
                    // only on a verdict flip.
                    boolean sameGpp = StringChecks.sameText(consentChecker.gppConsent, gppString);
                    consentChecker.gppConsent = gppString;
                    consentChanged = !sameGpp;
                }
            }
            if (consentChanged) {
                DispatcherHandle dispatcher = DispatcherDefaults.io;
                // The returned job replaces any earlier LiveRampSdk.setupJob, and it is launched
                // before initialize is called.
                LiveRampSdk.setupJob = JobLauncher.launch(ScopeFactory.create(DispatcherPool.background), null, null, new ConsentResetJob(2, null), 3);
                LRAtsConfiguration lRAtsConfiguration = LiveRampSdk.configuration;
                // Without a stored configuration the SDK is not reinitialized, yet the log line
                // below is still written.
                if (lRAtsConfiguration != null) {
                    liveRampSdk.initialize(lRAtsConfiguration, new ReinitCallback());
                }
                AppLogger.logFine(liveRampSdk, "User consent has been changed. SDK is automatically reinitialized.");
            }
        }
    }
}
