package unnamed

import flipboard.model.FeedItemStream
import flipboard.model.FlintObject
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * API definitions for the ad server.
 */
interface AdApi {

    /**
     * The a/b tests go up as a list under one ab_test field; lat, lon and eids are sent through
     * @Query instead of @Field.
     */
    @FormUrlEncoded
    @POST("/query")
    fun queryFeed(
            @Field("feed_id") sectionId: String,
            @Field("page_index") pageIndex: Int,
            @Field("ad_override") adOverride: String?,
            @Field("order_override") orderOverride: String?,
            @Field("impression_value") impressionValue: String?,
            @Field("impression_event") impressionEvent: String?,
            @Field("impression_timestamp") impressionTimestamp: Long?,
            @Field("pages_since_last_ad") pagesSinceLastAd: Int?,
            @Field("connection_type") connectionType: String?,
            @Field("root_topic") rootTopic: String?,
            @Field("refresh") refresh: Boolean?,
            @Field("autoplay_video") autoPlayVideo: String?,
            @Field("ab_test") abTests: List<String>,
            @Field("ngl") isNgl: Boolean?,
            @Field("ccpa_strings") ccpaStrings: String?,
            @Field("usnat_strings") usNatStrings: String?,
            @Field("ad_formats") adFormats: String?,
            @Field("gdpr_strings") gdprStrings: String?,
            @Field("cust_params") customParams: String?,
            @Query("lat") lat: Double?,
            @Query("lon") lon: Double?,
            @Query("eids") eids: String?
    ): Observable<FlintObject>

    /**
     * Reports ad events and metrics to the ad server.
     */
    @FormUrlEncoded
    @POST("/metric")
    fun postMetric(
            @Field("metric_value") metric: String,
            @Field("metric_duration") duration: Long,
            @Field("metric_timestamp") timestamp: Long,
            @Field("num_uniques_displayed") numUniquesDisplayed: Int?,
            @Field("num_engagements") numEngagements: Int?,
            @Field("expand_mode") expandMode: Int?,
            @Field("ab_test") abTests: List<String>
    ): Observable<FlintObject>

    /**
     * Reports one metric to the full metric URL an ad carries.
     */
    @FormUrlEncoded
    @POST
    fun logMetric(
            @Url url: String,
            @Field("metric_duration") value: Long,
            @Field("metric_timestamp") timestamp: Long,
            @Field("metric_seconds") seconds: Int?,
            @Field("metric_index") index: Int?,
            @Field("brand_safe") brandSafe: Int?,
            @Field("registered") registered: Boolean
    ): Observable<FlintObject>

    /**
     * Fetches the feed item stream for an ad URL.
     */
    @GET("/ads/content/v1/url")
    fun fetchAdUrl(
            @Query("id") id: CharSequence,
            @Query("line_item_id") lineItemId: CharSequence?,
            @Query("creative_id") creativeId: CharSequence?,
            @Query("filter") filter: CharSequence?,
            @Query("lang") lang: CharSequence?,
            @Query("index") index: String?,
            @Query("gateway") gateway: Int?
    ): Observable<FeedItemStream>
}
