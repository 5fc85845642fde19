package unnamed

import flipboard.model.BrandSafetyKeys
import flipboard.service.AdManager2

public class BrandSafetyConsumer<T>(public val holder: AdManager2.PlacedAd) : Consumer2<BrandSafetyKeys> {

    /**
     * Each accepted value replaces holder.keys, so the latest one wins.
     */
    override fun accept(brandSafetyKeys: BrandSafetyKeys) {
        this.holder.brandSafetyKeys = brandSafetyKeys
    }
}
