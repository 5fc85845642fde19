/*
 * Converts a flipboard.model.Magazine into the data-layer Magazine, returning null when remoteid,
 * service, magazineTarget, the visibility key or the author's userid is missing.
 */
package unnamed

object MagazineConverter {

    fun toMagazine(it: flipboard.model.Magazine) : com.flipboard.data.models.Magazine? {
        // Title and description default to empty, imageURL prefers the image's smallURL, and
        // magazineDateLastPosted is read from SettingsStore by magazineTarget, falling back to 0.
        return com.flipboard.data.models.Magazine(
            title = it.title ?: "",
            remoteid = it.remoteid?: return null,
            service = it.service?: return null,
            magazineTarget = it.magazineTarget?: return null,
            description = it.description?: "",
            imageURL =  it.image?.smallURL?: it.imageURL,
            magazineDateCreated = it.magazineDateCreated,
            magazineDateLastPosted = SettingsStore.getTypedValue(Long::class.java, it.magazineTarget) as Long? ?: 0L,
            magazineVisibility = it.magazineVisibility?.key?: return null,
            magazineCategory = it.magazineCategory,
            magazineIsDefault = it.magazineIsDefault,
            magazineUserId = it.author?.userid?: return null,
            exchange = it.exchange,
        )
    }
}
