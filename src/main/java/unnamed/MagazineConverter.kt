package unnamed

object MagazineConverter {

    /**
     * Returns null when remoteid, service, target, visibility key or author id is missing. Title
     * and description fall back to empty, and updatedAt falls back to 0 when nothing is cached.
     */
    fun toMagazine(it: flipboard.model.Magazine) : com.flipboard.data.models.Magazine? {
        return com.flipboard.data.models.Magazine(
            title = it.title ?: "",
            remoteId = it.remoteid?: return null,
            service = it.service?: return null,
            target = it.magazineTarget?: return null,
            description = it.description?: "",
            imageUrl =  it.image?.smallURL?: it.imageURL,
            dateCreated = it.magazineDateCreated,
            updatedAt = memoryCache.getTyped(Long::class.java, it.magazineTarget)?: 0L,
            visibility = it.magazineVisibility?.key?: return null,
            category = it.magazineCategory,
            isDefault = it.magazineIsDefault,
            authorId = it.author?.userid?: return null,
            exchange = it.exchange,
        )
    }
}
