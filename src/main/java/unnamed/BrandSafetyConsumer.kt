/*
 * Stores each received brand-safety key set on the held placed ad, replacing any earlier value.
 */
package unnamed

import flipboard.model.BrandSafetyKeys
import flipboard.service.PaginatorAdManager

public class BrandSafetyConsumer<T>(public val holder: PaginatorAdManager.PlacedAd) : CheckedConsumer<BrandSafetyKeys> {

    override fun accept(brandSafetyKeys: BrandSafetyKeys) {
        this.holder.brandSafetyKeys = brandSafetyKeys
    }
}
