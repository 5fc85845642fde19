/*
 * Builds and sends an ad feed query. apply takes a string t and picks one of two API clients by
 * useAlternateSource. It gathers device, user, consent, location and A/B values from global
 * helpers and passes them, with every constructor field, to queryFeed. The result comes back
 * unchanged. Because it implements java.util.function.Function, it can be passed wherever a
 * String-to-value mapping is expected.
 */
package unnamed

import android.net.Uri
import flipboard.service.FlipboardManager
import java.util.function.Function
import java.util.LinkedHashMap

class AdTagMapper<T, R>(
    val requestType: Int,
    val consent: Boolean?,
    val size: Int?,
    val timestamp: Long?,
    val adUnitId: String,
    val contentUrl: String?,
    val contentId: String?,
    val category: String?,
    val publisherId: String?,
    val params: LinkedHashMap<String, String>,
    val useAlternateSource: Boolean,
    val limitAdTracking: Boolean,
    val testMode: Boolean,
) : Function<String, Any?> {
    override fun apply(t: String): Any? {
        val apiClient = if (useAlternateSource) {
            ApiClient.alternateApi.value
        } else {
            ApiClient.lazyApiService.value
        }
        val deviceIfa = FlintOverrides.adOverride_internal
        val deviceIfaType = FlintOverrides.orderOverride_internal
        val userId = FlipboardManager.instance.currentUser.uid
        // Null only when autoplay is enabled and testMode is set; in every other case the fixed
        // string "never" is sent.
        val serverAdNetwork = if (AutoplaySettings.isAutoplayEnabled() && testMode) null else "never"
        // A null A/B string gives an empty list, and "a,b" gives ["a", "b"].
        val blockedTopics = AbTestProvider.getAbTests()?.split(",").orEmpty()

        val appId = ConsentHelper.usPrivacyString
        val version = ConsentHelper.getGppString()
        val packageName = ConsentHelper.gdprConsentString

        // Only values are percent-encoded, and keys go in as they are, so {q: "a b"} becomes
        // "q=a%20b". Entries keep the map's insertion order.
        val formDataString =
            params.entries.joinToString("&") { (key, value) -> "$key=${Uri.encode(value)}" }

        val lastKnownLocationLatitude =
            LocationHelper.lastKnownLocation?.latitude
        val lastKnownLocationLongitude =
            LocationHelper.lastKnownLocation?.longitude

        // A blank or null t sends null; otherwise t is sent after a fixed domain prefix and a
        // comma.
        val customTargetingParams = t.nullIfBlank()?.let { "liveramp.com,$it" }

        return apiClient.queryFeed(
            adUnitId,
            requestType,
            deviceIfa,
            deviceIfaType,
            contentUrl,
            contentId,
            timestamp,
            size,
            userId,
            category,
            consent,
            serverAdNetwork,
            blockedTopics,
            limitAdTracking,
            appId,
            version,
            publisherId,
            packageName,
            formDataString,
            lastKnownLocationLatitude,
            lastKnownLocationLongitude,
            customTargetingParams
        )
    }
}
