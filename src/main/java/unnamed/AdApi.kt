package unnamed

import flipboard.model.FeedItemStream
import flipboard.model.FlintObject

/**
 * API definitions for the ad server.
 */
interface AdApi {

    /**
     * The a/b tests go up as a list under one ab_test field; lat, lon and eids are sent through
     * t7a instead of qr4.
     */
    @cc5
    @jd9("/query")
    fun queryFeed(
            @qr4("feed_id") sectionId: String,
            @qr4("page_index") pageIndex: Int,
            @qr4("ad_override") adOverride: String?,
            @qr4("order_override") orderOverride: String?,
            @qr4("impression_value") impressionValue: String?,
            @qr4("impression_event") impressionEvent: String?,
            @qr4("impression_timestamp") impressionTimestamp: Long?,
            @qr4("pages_since_last_ad") pagesSinceLastAd: Int?,
            @qr4("connection_type") connectionType: String?,
            @qr4("root_topic") rootTopic: String?,
            @qr4("refresh") refresh: Boolean?,
            @qr4("autoplay_video") autoPlayVideo: String?,
            @qr4("ab_test") abTests: List<String>,
            @qr4("ngl") isNgl: Boolean?,
            @qr4("ccpa_strings") ccpaStrings: String?,
            @qr4("usnat_strings") usNatStrings: String?,
            @qr4("ad_formats") adFormats: String?,
            @qr4("gdpr_strings") gdprStrings: String?,
            @qr4("cust_params") customParams: String?,
            @t7a("lat") lat: Double?,
            @t7a("lon") lon: Double?,
            @t7a("eids") eids: String?
    ): i39<FlintObject>

    /**
     * Reports ad events and metrics to the ad server.
     */
    @cc5
    @jd9("/metric")
    fun postMetric(
            @qr4("metric_value") metric: String,
            @qr4("metric_duration") duration: Long,
            @qr4("metric_timestamp") timestamp: Long,
            @qr4("num_uniques_displayed") numUniquesDisplayed: Int?,
            @qr4("num_engagements") numEngagements: Int?,
            @qr4("expand_mode") expandMode: Int?,
            @qr4("ab_test") abTests: List<String>
    ): i39<FlintObject>

    /**
     * Fetches the feed item stream for an ad URL.
     */
    @th5("/ads/content/v1/url")
    fun fetchAdUrl(
            @t7a("id") id: CharSequence,
            @t7a("line_item_id") lineItemId: CharSequence,
            @t7a("creative_id") creativeId: CharSequence,
            @t7a("filter") filter: CharSequence,
            @t7a("lang") lang: CharSequence,
            @t7a("index") index: String,
            @t7a("gateway") gateway: Int?
    ): i39<FeedItemStream>
}
