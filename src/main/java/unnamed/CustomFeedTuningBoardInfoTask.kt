/*
 * Loads a board's info and builds the filter chips for tuning a custom feed around one feed item.
 * On failure it sets the view model's state to DataError. On success it stores the board's source
 * items in savedState and marks the board's exclusive chips as selected. It then builds topic
 * chips plus either a domain or a profile chip from the item, flags each chip already selected,
 * publishes them, and finally sets DataResults.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.Section
import java.util.Objects

class CustomFeedTuningBoardInfoTask(private val viewModel: CustomFeedTuningViewModel, private val remoteId: String, private val section: Section, private val feedItem: FeedItem) {
    suspend fun run() {
        val state = viewModel.state
        val ri = viewModel.boardRepository.getBoardInfo(remoteId)
        when (ri) {
            is BoardResult.Error -> state.value = FeedState.DataError
            is BoardResult.Success -> {
                val boardInfo = ri.data as BoardInfo
                val subsections: Iterable<BoardItem> = boardInfo.subsections
                // Only subsections typed as source become search items.
                val sourceItems = subsections.filter { input -> input.type == BoardItemType.source }
                val searchItems = sourceItems.map { input -> SearchItemMapper.fromSectionItem(input) }
                viewModel.savedState = SavedStateHolder(boardInfo, section, searchItems)
                val selected = viewModel.selected
                // Chips already on the board start out selected
                selected.addAll(ChipFactory.fromBoardInfo(boardInfo).filter { input -> input.mode == ChipMode.Exclusive })
                val sections = ArrayList<FilterChip>()
                val feedItem = feedItem
                // Each related topic becomes an exclusive topic chip; requireNonNull throws if a
                // link lacks its remote id or title.
                sections.addAll(feedItem.relatedTopics.map { link -> FilterChip(Objects.requireNonNull(link.remoteid), Objects.requireNonNull(link.title), null, ChipType.Topic, ChipMode.Exclusive, null, null, false) })
                // A domain chip is offered only for a mutable item whose source domain is present
                // and not on the configured immune list. Otherwise the code tries for an author
                // profile chip, so at most one of the two is added.
                if (feedItem.canMute && feedItem.sourceDomain != null && !ConfigLoader.getConfig().MuteImmuneDomainList.contains(feedItem.sourceDomain)) {
                    sections.add(FilterChip("flipboard/topic%2Fs:" + feedItem.sourceDomain, feedItem.sourceDomain, null, ChipType.Domain, ChipMode.Exclusive, null, null, false))
                } else {
                    val tocSection = feedItem.authorSectionLink
                    var hasAuthor: Boolean
                    var remoteId: String?
                    var displayText: String?
                    if (feedItem.authorDisplayName != null && feedItem.service != null && (feedItem.authorUsername != null || feedItem.userid != null)) {
                        hasAuthor = true
                        displayText = feedItem.authorDisplayName
                        remoteId = feedItem.remoteid
                    } else if (tocSection != null) {
                        displayText = tocSection.authorDisplayName
                        remoteId = tocSection.remoteid
                        hasAuthor = displayText != null && tocSection.service != null && (tocSection.authorUsername != null || tocSection.userID != null)
                    } else {
                        hasAuthor = false
                        remoteId = null
                        displayText = null
                    }
                    if (hasAuthor) {
                        // The fixed fallback strings are used if either value is null.
                        sections.add(FilterChip(remoteId
                                ?: "Bad remote ID", displayText
                                ?: "Bad display text", null, ChipType.Profile, ChipMode.Exclusive, null, null, false))
                    }
                }
                val quickFilters = viewModel.chips
                // Each chip is mutated in place. Its selected flag comes from contains on the
                // selected collection, so it depends on FilterChip equality.
                quickFilters.value = CollectionUtils.unmodifiable(sections).map { input ->
                    val chip = input
                    chip.selected = selected.contains(chip)
                    chip
                }
                state.value = FeedState.DataResults
            }
        }
    }
}
