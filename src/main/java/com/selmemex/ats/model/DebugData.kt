package com.selmemex.ats.model

import android.os.Build
import com.selmemex.ats.SelmeMexSdk
import com.selmemex.ats.consent.IabConsentKeys
import com.selmemex.ats.consent.IabKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import unnamed.ConsentPreferencesReader

/**
 * FOR DEBUGGING PURPOSE ONLY
 * Gets the stored deal IDs with their versions
 */
suspend fun getStoredDealIDs(): List<StoredDealID> {
    // Filter data is read on the IO dispatcher, so callers may suspend from the main thread.
    return withContext(Dispatchers.IO) {
        val storedDealIDs = mutableListOf<StoredDealID>()
        // A null manager or null filter data gives an empty list rather than an error.
        SelmeMexSdk.bloomFilterManager?.loadFilterData()?.forEach { bloomFilterEntry ->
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
        // The list holds at most one entry, and is empty when the manager or its result is null.
        SelmeMexSdk.placementManager?.clearEnvelopes()?.let { data ->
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
 * Every default is evaluated when the instance is constructed, so each field reflects
 * SelmeMexSdk.instance state at that moment. Fields left null by an absent configuration,
 * preferences or context are still serialized as null rather than failing.
 */
@Serializable
internal data class DebugData(
    val logInfo: LogInfo?,
    val configID: String? = SelmeMexSdk.instance.configuration?.configID,
    val apiKey: String? = SelmeMexSdk.instance.configuration?.apiKey,
    val configurationURL: String? = "https://atsod.launch.selmemex.com/$configID/ats_on_device_selmemex.json",
    val configurationLastModified: String? = SelmeMexSdk.instance.preferences?.let {
        /**
         * Reads from the fallback preferences rather than getPreferences(), unlike tcString below.
         * The value is null when preferences are not set up or the key is absent.
         */
        ConsentPreferencesReader.getStringOrNull(
            it.getFallbackPreferences(),
            IabConsentKeys.CONFIG_LAST_MODIFIED_KEY.value
        )
    },
    val configurationLastFetchedTime: String? = SelmeMexSdk.instance.preferences?.let {
        // The last-fetched time is read from the APP_ID_DATE_CHECKED key. That key is a consent
        // key, not a config-named one.
        ConsentPreferencesReader.getStringOrNull(
            it.getFallbackPreferences(),
            IabConsentKeys.APP_ID_DATE_CHECKED_KEY.value
        )
    },
    val sdkVersion: String? = "2.9.0",
    val sdkStatus: String? = SelmeMexSdk.instance.status.toString(),
    val origin: String? = SelmeMexSdk.instance.context?.packageName,
    val geolocation: Geolocation? = SelmeMexSdk.instance.geoLocationService?.currentGeolocation(),
    val storedDealIDs: List<StoredDealID>? = ArrayList<StoredDealID>(),
    val storedEnvelopes: List<StoredEnvelope>? = ArrayList(),
    val consentInfo: ConsentInfo? = ConsentInfo(
        consentNotRequired = SelmeMexSdk.instance.consentNotRequired,
        legalRule = SelmeMexSdk.instance.legalRule?.toString(),
        tcString = SelmeMexSdk.instance.preferences?.getPreferences()
            ?.getString(IabKey.IABTCF_TC_STRING_KEY.value, null),
        tcfPurposeConsents = SelmeMexSdk.instance.preferences?.getTcfPurposeConsents(),
        tcfVendorConsents = SelmeMexSdk.instance.preferences?.getTcfVendorConsents(),
        ccpaConsentString = SelmeMexSdk.instance.preferences?.getCcpaConsentString(),
        gppString = SelmeMexSdk.instance.preferences?.getGppString(),
        usNationalData = SelmeMexSdk.instance.preferences?.getUsNationalData(),
        usCaData = SelmeMexSdk.instance.preferences?.getUsCaData(),
        usCoData = SelmeMexSdk.instance.preferences?.getUsCoData(),
        usCtData = SelmeMexSdk.instance.preferences?.getUsCtData(),
        usUtData = SelmeMexSdk.instance.preferences?.getUsUtData(),
        usVaData = SelmeMexSdk.instance.preferences?.getUsVaData()
    ),
    val deviceInfo: DeviceInfo? = DeviceInfo(
        version = Build.VERSION.RELEASE,
        model = Build.MODEL,
    )
)
