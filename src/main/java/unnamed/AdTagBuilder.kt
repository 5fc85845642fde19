/*
 * Builds the preroll video ad tag from the configured tag URL. It merges the tag's existing
 * cust_params with targeting values from the item, section, ad and AdHelper into one map, then
 * writes that map back as a single cust_params value. Finally it sets the description URL, the ad
 * unit override and the privacy parameters, and returns the result as a Uri.
 */
package unnamed

import android.net.Uri
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.text.split

object AdTagBuilder {
    @JvmField
    val LOG_TAG = Logger("ima_video_helper")

    /**
     * @return the configured preroll video ad tag with targeting parameters added,
     * or null if the configured tag is not a valid URL.
     */
    fun buildAdTagUri(
        section: Section,
        item: FeedItem,
        ad: Ad?,
        brandSafetyTargetingKeys: BrandSafetyTargetingKeys?
    ): Uri? = run {
        if (LOG_TAG.enabled) {
            LOG_TAG.debug("Preroll video tag [before]: ${ConfigLoader.getConfig().PrerollVideoAdTag}")
        }
        val prerollVideoAdTag = ConfigLoader.getConfig().PrerollVideoAdTag
        val httpUrl = prerollVideoAdTag.toHttpUrlOrNull() ?: return null
        val httpUrlBuilder = httpUrl.newBuilder()

        val query = mutableMapOf<String, String>()

        // Existing cust_params pairs go into the map first, so any later targeting key with the
        // same name replaces them. For example, a tag with cust_params a=1&b=2 starts the map as a
        // to 1 and b to 2.
        val custParamsQuery = httpUrl.queryParameter("cust_params")
        val custParams = if (custParamsQuery != null) {
            try {
                URLDecoder.decode(custParamsQuery, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                custParamsQuery
            }
        } else {
            null
        }
        if (custParams != null) {
            for (temp in custParams.split("&")) {
                val params = temp.split("=")
                query[params[0]] = params[1]
            }
        }
        item.partnerID?.let {
            query += "publisher_id" to it
        }
        // A duration of 90 falls in 61..180 and gives s. A negative duration, or one of 1200 or
        // more, gives lf.
        query += "video_duration" to when (item.duration) {
            in 0..60 -> "xs" // 0m - 1m
            in 61..180 -> "s" // 1m01s - 3m
            in 181..420 -> "m" // 3m01s - 7m
            in 421..720 -> "l" // 7m01s - 12m
            in 721..1199 -> "xl" // 12m01s - 19m59s
            else -> "lf"
        }
        query += "section_id" to section.tocSection.remoteid
        query += "topics" to item.relatedTopicTags.joinToString(",")

        // FLCPM and vastCDNKey are added only for VAST ads, and an FLCPM override from
        // AdUnitOverrides wins over the ad's own value.
        if (ad != null && ad.isVast) {
            (AdUnitOverrides.flcpmOverride() ?: ad.flcpm)?.let { query += "FLCPM" to it }
            ad.item?.vastCDNKey?.let { query += "vastCDNKey" to it }
        }

        AdHelper.buildAdRequestParams(
            isNativeAd = section.isNglSection,
            isBrandSafetyActive = FlipboardManager.instance.isSubscribedTier1,
            position = 0,
            isInstantClick = true,
            adUnit = AdHelper.getAdUnitForSection(section),
            brandSafetyTargetingKeys = brandSafetyTargetingKeys,
            flintAd = ad,
        ).forEach {
            // Collections become comma-joined strings and other values use toString. AdHelper keys
            // overwrite any same-named key set above.
            query += it.key to when (val v = it.value) {
                is Collection<*> -> v.joinToString(",")
                else -> v.toString()
            }
        }

        // Every pair is joined as key=value with & and no limit, and the result replaces the
        // original cust_params value.
        httpUrlBuilder.setQueryParameter("cust_params", query.entries.joinToString("&", "", "", -1, "",
            transform = { "${it.key}=${it.value}" }
        ))

        val descriptionUrl = httpUrl.queryParameter("description_url")
        // Only a literal [placeholder] description_url is replaced, using the item's source URL.
        // If that URL is null, the placeholder stays.
        if (descriptionUrl == "[placeholder]") {
            httpUrlBuilder.setQueryParameter("description_url", item.sourceURL ?: descriptionUrl)
        }
        // iu and us_privacy are set only when a value exists, while npa=1 is set whenever there is
        // no GDPR consent string.
        AdUnitOverrides.preRollAdUnitIdOverride()?.let { httpUrlBuilder.setQueryParameter("iu", it) }
        ConsentHelper.usPrivacyString?.let { httpUrlBuilder.setQueryParameter("us_privacy", it) }
        if (ConsentHelper.gdprConsentString == null) {
            httpUrlBuilder.setQueryParameter("npa", "1")
        }
        val adTag = httpUrlBuilder.toString()
        if (LOG_TAG.enabled) {
            LOG_TAG.debug("Preroll video tag [after] : $adTag")
        }
        Uri.parse(adTag)
    }
}
