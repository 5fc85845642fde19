/*
 * A DataLoader for brand-safety holders that passes every constructor argument straight through.
 */
package unnamed

import flipboard.service.FlipboardManager

public class BrandSafetyLoader(
    host: LoaderHost,
    holder: ServiceManager.BrandSafetyHolder,
    flag: Boolean,
    mode: Int
) : DataLoader<ServiceManager.BrandSafetyHolder>(host, holder, flag, mode)
