/*
 * Plain holders for an ad slot and its sizes: Size builds a Google Mobile Ads AdSize on demand,
 * and toString compacts the sizes for logs.
 */
package unnamed

import com.google.android.gms.ads.AdSize

/** The ad slot of a detail page: its section, the Ad Manager unit and the banner sizes it may fill. */
class AdSection(val remoteid: String, val unitId: String?, val sizes: List<Size>) {
    /** A banner size; one that [shouldCheckAvailableSpace] is only asked for when it fits the free area. */
    class Size(val width: Int, val height: Int, val shouldCheckAvailableSpace: Boolean) {
        val adSize: AdSize
            get() = AdSize(width, height)
    }

    /**
     * For example, a 320 by 50 size prints as 320x50.
     */
    override fun toString() = "AdSection(remoteid=$remoteid, unitId=$unitId, sizes=${sizes.map { "${it.width}x${it.height}" }})"
}
