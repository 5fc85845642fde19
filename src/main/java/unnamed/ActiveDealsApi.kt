/*
 * Retrofit endpoint that GETs a list of BloomFilterResponse for one configuration id, sending the
 * access key in the sdk-access-key header and returning the raw Response.
 */
package unnamed

import com.liveramp.ats.model.BloomFilterResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

internal interface ActiveDealsApi {

    @GET("get-active-deals/{configurationId}")
    suspend fun fetchActiveDeals(
        @Header("sdk-access-key") accessKey: String,
        @Path("configurationId") configurationId: String
    ): Response<List<BloomFilterResponse>>
}
