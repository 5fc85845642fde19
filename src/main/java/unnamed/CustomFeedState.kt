/*
 * Holds the types shared by the custom feed editor: the page and mode enums, the source and filter
 * models, and the states and results of source and filter searches. SourceListType.fromFeedType
 * turns an API feed type into a source kind. SelectionMarker flags the sources in a list, in
 * place, against a chosen list. isSelected is a body property, not a constructor one, so equals,
 * hashCode and copy ignore it. Two sources with the same id, title, image and type are equal
 * whether or not either is selected.
 */
package unnamed

import flipboard.model.FeedSectionLink
import flipboard.service.Section

/** The page of the custom feed editor that is showing. */
enum class SourceMode { Landing, AddSources, AddFilters }

/** How the board's feed is ranked. */
enum class FeedMode { personalized }

/** Whether a filter brings a source into the board's feed or keeps it out. */
enum class FilterMode { Inclusive, Exclusive }

/** The kind of a source that a custom feed can draw from; Unknown ones are not offered. */
enum class SourceListType {
    Topic, Profile, Section, Domain, Unknown;

    companion object {
        /**
         * The order of these checks matters. A topic feed type, or an id with the topic prefix,
         * wins first, so a topic-prefixed id counts as Topic even when its feed type is profile.
         * Boards and magazines become Unknown. Any other type, including null, falls through to
         * Section; for example, null with id "abc" gives Section.
         */
        fun fromFeedType(feedType: String?, remoteId: String?): SourceListType = when {
            feedType == FeedSectionLink.TYPE_TOPIC || remoteId?.startsWith("flipboard/topic") == true -> Topic
            feedType == FeedSectionLink.TYPE_PROFILE -> Profile
            feedType == FeedSectionLink.TYPE_BOARD || feedType == FeedSectionLink.TYPE_MAGAZINE -> Unknown
            else -> Section
        }
    }
}

/** A source of a custom feed; selection is not part of its identity. */
data class CustomFeedSource(val id: String, val title: String, val imageUrl: String?, val type: SourceListType) {
    var isSelected = false
}

/** A source chosen as an include or exclude filter. */
data class FilterSelection(val mode: FilterMode, val source: CustomFeedSource) {
    /**
     * id and title read through to the wrapped source, so they always match it. Like the source's
     * own flag, this isSelected is left out of equality.
     */
    val id get() = source.id
    val title get() = source.title
    var isSelected = false
}

data class SectionUiState(
    val isLoadingGroupsView: Boolean = false,
    val isLoadingNewUserSetupGroups: Boolean = false,
    val folderViews: List<CustomFeedSource>? = null,
)

/** The board being edited. */
class EditedBoard(val section: Section)

sealed interface SourceSearchState {
    object Idle : SourceSearchState
    object Loading : SourceSearchState
    object Loaded : SourceSearchState
    /**
     * Error is a class with no equals of its own, so every instance is distinct; test it with an
     * is-check, not ==.
     */
    class Error : SourceSearchState
}

/**
 * Every filter search state carries the FilterMode it belongs to, so include and exclude searches
 * can each report their own state.
 */
sealed class FilterSearchState(val mode: FilterMode) {
    class Idle(mode: FilterMode) : FilterSearchState(mode)
    class Loading(mode: FilterMode) : FilterSearchState(mode)
    class Loaded(mode: FilterMode) : FilterSearchState(mode)
    class Error(mode: FilterMode) : FilterSearchState(mode)
}

sealed interface SourceSearchResult {
    class Success(val data: List<SearchResultGroup>) : SourceSearchResult
    object Failure : SourceSearchResult
}

class SearchResultGroup(
    val primaryItems: List<CustomFeedSource>,
    val secondaryItems: List<CustomFeedSource>,
    val relatedItems: List<CustomFeedSource>,
    val moreItems: List<CustomFeedSource>,
)

object SelectionMarker {
    /** Flags each source in [list] that is in [selected] and returns the list. */
    fun markSelected(list: List<CustomFeedSource>, selected: List<CustomFeedSource>): List<CustomFeedSource> {
        // Membership uses the data class equals, which compares id, title, image and type but not
        // isSelected. The flags are set on the list's own objects, and the same list is returned.
        // An empty selected list clears every flag.
        list.forEach { it.isSelected = it in selected }
        return list
    }
}
