package unnamed

import flipboard.model.Ad

/** An item shown as an ad: the item itself, the ad, and the URLs to ping on a click. */
class AdvertisedItem<out T>(
    val item: PackageItemModel<T>,
    val adValue: Ad,
    val clickTrackingUrls: List<String>,
) : PackageItemModel<T>(item.type, item.data)
