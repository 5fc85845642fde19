package unnamed

/** An item kind that can be shown as an ad when the server attaches one. */
interface AdvertisedItemBase
