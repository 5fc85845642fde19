package unnamed

import com.selmemex.ats.model.Geolocation

interface GeolocationService {
    /**
     * Geolocation is fetched from the service root path.
     */
    @HttpGet("/")
    suspend fun fetchGeolocation() : ApiResponse<Geolocation>
}
