/*
 * Wraps a DTBAdBannerListener and keeps a slot id that can be changed. The same listener goes to
 * the base wrapper and is returned by getListener.
 */
package unnamed

import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdListener

class DtbBannerListenerWrapper(
    @JvmField var slotId: String,
    @JvmField val bannerListener: DTBAdBannerListener
) : AdListenerWrapper(bannerListener), DTBAdBannerListener {
    override fun getSlotId(): String = slotId

    override fun getListener(): DTBAdListener = bannerListener

    override fun setSlotId(slotId: String) {
        this.slotId = slotId
    }
}
