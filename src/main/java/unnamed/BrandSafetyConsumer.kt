package unnamed

import flipboard.model.BrandSafetyKeys
import flipboard.service.FlipboardManager

public class BrandSafetyConsumer<T>(public val holder: ServiceManager.BrandSafetyHolder) : Consumer2<BrandSafetyKeys> {

    /**
     * Each accepted value replaces holder.keys, so the latest one wins.
     */
    override fun accept(brandSafetyKeys: BrandSafetyKeys) {
        this.holder.keys = brandSafetyKeys
    }
}
