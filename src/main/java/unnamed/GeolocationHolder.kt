/*
 * Holds one geolocation in memory: setGeolocation stores it, and getGeolocation and fetch both
 * return it.
 */
package unnamed

import com.liveramp.ats.model.Geolocation

class GeolocationHolder(callback: DownloadCallback) : GeolocationFetcher(callback) {

    private var geolocation2: Geolocation? = null

    override fun setGeolocation(geolocation: Geolocation?) {
        this.geolocation2 = geolocation
    }

    override fun getGeolocation(): Geolocation? {
        return geolocation2
    }

    /**
     * The request is ignored, and the result is null until a geolocation has been set.
     */
    override fun fetch(request: FetchRequest?): Geolocation? {
        return geolocation2
    }
}
