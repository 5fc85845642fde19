/*
 * Builds a debug snapshot of the SDK. Two suspend functions read the stored deal IDs and envelope
 * data on the IO dispatcher. DebugData's constructor defaults read configuration, consent,
 * geolocation and device details from the SDK singleton when an instance is made. The deal-ID and
 * envelope fields default to empty lists, so a caller that wants them passes in the results of the
 * two functions. A missing manager or preference store gives an empty list or a null field.
 */
package com.liveramp.ats.model

import android.os.Build
import com.liveramp.ats.LiveRampSdk
import com.liveramp.ats.consent.IabConsentKeys
import com.liveramp.ats.consent.IabKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import unnamed.ConsentPreferencesReader

/**
 * FOR DEBUGGING PURPOSE ONLY
 * Gets the stored deal IDs with their versions
 */
suspend fun getStoredDealIDs(): List<StoredDealID> {
    // The load runs on Dispatchers.IO, off the caller's thread, and the caller suspends until the
    // list is built.
    return withContext(Dispatchers.IO) {
        val storedDealIDs = mutableListOf<StoredDealID>()
        // If bloomFilterManager is null or loadFilterData returns null, the forEach is skipped and
        // an empty list comes back; otherwise each entry becomes one StoredDealID, in load order.
        LiveRampSdk.bloomFilterManager?.loadFilterData()?.forEach { bloomFilterEntry ->
            storedDealIDs.add(StoredDealID(bloomFilterEntry.dealId, bloomFilterEntry.version))
        }
        storedDealIDs
    }
}

/**
 * FOR DEBUGGING PURPOSE ONLY
 * Gets stored envelope data
 */
suspend fun getStoredEnvelope(): List<StoredEnvelope> {
    return withContext(Dispatchers.IO) {
        val storedEnv = mutableListOf<StoredEnvelope>()
        // At most one StoredEnvelope is added: the record this call returns, or none when
        // placementManager or the result is null.
        LiveRampSdk.placementManager?.clearEnvelopes()?.let { data ->
            storedEnv.add(StoredEnvelope(
                data.envelope19,
                data.envelope24,
                data.envelope25,
                data.envelope26,
                data.createdAt,
                data.lastRefreshTime
            ))
        }
        storedEnv
    }
}

/**
 * Each defaulted field is read at construction, so instances built at different times can differ;
 * an argument passed in replaces that read.
 */
@Serializable
internal data class DebugData(
    val logInfo: LogInfo?,
    val configID: String? = LiveRampSdk.instance.configuration?.configID,
    val apiKey: String? = LiveRampSdk.instance.configuration?.apiKey,
    val configurationURL: String? = "https://atsod.launch.liveramp.com/$configID/ats_on_device_liveramp.json",
    val configurationLastModified: String? = LiveRampSdk.instance.preferences?.let {
        /**
         * Null when the SDK has no preferences or the key is absent from the fallback preferences.
         */
        ConsentPreferencesReader.getStringOrNull(
            it.getFallbackPreferences(),
            IabConsentKeys.CONFIG_LAST_MODIFIED_KEY.value
        )
    },
    val configurationLastFetchedTime: String? = LiveRampSdk.instance.preferences?.let {
        // Read the same way as the last-modified value, under the date-checked key.
        ConsentPreferencesReader.getStringOrNull(
            it.getFallbackPreferences(),
            IabConsentKeys.APP_ID_DATE_CHECKED_KEY.value
        )
    },
    val sdkVersion: String? = "2.9.0",
    val sdkStatus: String? = LiveRampSdk.instance.status.toString(),
    val origin: String? = LiveRampSdk.instance.context?.packageName,
    val geolocation: Geolocation? = LiveRampSdk.instance.geoLocationService?.currentGeolocation(),
    val storedDealIDs: List<StoredDealID>? = ArrayList<StoredDealID>(),
    val storedEnvelopes: List<StoredEnvelope>? = ArrayList(),
    val consentInfo: ConsentInfo? = ConsentInfo(
        hasConsentForNoLegislation = LiveRampSdk.instance.consentNotRequired,
        legislation = LiveRampSdk.instance.legalRule?.toString(),
        iabTCFString = LiveRampSdk.instance.preferences?.getPreferences()
            ?.getString(IabKey.IABTCF_TC_STRING_KEY.value, null),
        iabPurposeConsent = LiveRampSdk.instance.preferences?.getTcfPurposeConsents(),
        iabVendorConsents = LiveRampSdk.instance.preferences?.getTcfVendorConsents(),
        iabCCPAString = LiveRampSdk.instance.preferences?.getCcpaConsentString(),
        iabGPPString = LiveRampSdk.instance.preferences?.getGppString(),
        iabUSNAT = LiveRampSdk.instance.preferences?.getUsNationalData(),
        iabUSCA = LiveRampSdk.instance.preferences?.getUsCaData(),
        iabUSCO = LiveRampSdk.instance.preferences?.getUsCoData(),
        iabUSCT = LiveRampSdk.instance.preferences?.getUsCtData(),
        iabUSUT = LiveRampSdk.instance.preferences?.getUsUtData(),
        iabUSVA = LiveRampSdk.instance.preferences?.getUsVaData()
    ),
    val deviceInfo: DeviceInfo? = DeviceInfo(
        version = Build.VERSION.RELEASE,
        model = Build.MODEL,
    )
)
