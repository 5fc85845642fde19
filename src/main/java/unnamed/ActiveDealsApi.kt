package unnamed

import com.selmemex.ats.model.BloomFilterResponse

internal interface ActiveDealsApi {

    /**
     * Fetches active deals for one configuration, with the access key sent as a header.
     */
    @HttpGet("get-active-deals/{configurationId}")
    suspend fun fetchActiveDeals(
        @HttpHeader("sdk-access-key") accessKey: String,
        @UrlPath("configurationId") configurationId: String
    ): ApiResponse<List<BloomFilterResponse>>
}
