/*
 * Turns a picked existing entry into a navigation event emitted on the view model's
 * mutableNavState. Media becomes an ExistingItem and anything else an ExistingLink, both carrying
 * the title, excerpt, source, section title and creation date.
 */
package unnamed

suspend fun existingArticleSelected(
    viewModel: CreateFlipViewModel,
    isMedia: Boolean,
    mediaType: String?,
    itemId: String,
    mediaUrl: String,
    title: String,
    excerpt: String,
    sourceUrl: String,
    sectionTitle: String,
    dateCreated: Long,
    linkUrl: String,
    linkTitle: String
) {
    val emitter = viewModel.mutableNavState
    if (isMedia) {
        // Only the exact value "image" counts as an image; null or any other media type gives
        // false.
        val isImage = mediaType == "image"
        viewModel.section?.let { it.tocSection.remoteid }
        val item = FlipNavEvent.ExistingItem(
            itemId,
            mediaUrl,
            isImage,
            title,
            excerpt,
            sourceUrl,
            sectionTitle,
            dateCreated
        )
        emitter.emit(item)
    } else {
        viewModel.section?.let { it.tocSection.remoteid }
        val item = FlipNavEvent.ExistingLink(
            itemId,
            linkUrl,
            linkTitle,
            title,
            excerpt,
            sourceUrl,
            sectionTitle,
            dateCreated
        )
        emitter.emit(item)
    }
}
