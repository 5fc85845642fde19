/*
 * Retrofit API that fetches a Geolocation from the base URL's root.
 */
package unnamed

import com.liveramp.ats.model.Geolocation
import retrofit2.Response
import retrofit2.http.GET

interface GeolocationService {
    @GET("/")
    suspend fun fetchGeolocation() : Response<Geolocation>
}
