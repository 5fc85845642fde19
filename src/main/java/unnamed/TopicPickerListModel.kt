/*
 * State and row data for the topic picker list. items() turns the state into what the list shows:
 * one loading item, the topic rows, or an empty list. The unshown container and the detached
 * measuring tag are kept so rows can be sized against the width one row offers.
 */
package unnamed

import flipboard.activities.TopicPickerActivity
import flipboard.model.TopicInfo

/** What the topic picker's list shows: a loading row, the rows of topic tags, or nothing. */
class TopicPickerListModel(activity: TopicPickerActivity) {
    enum class State { LOADING, TOPICS_LIST, HIDE_ALL }

    sealed class Item(val viewType: Int) {
        object Loading : Item(VIEW_TYPE_LOADING)

        /** Up to four topics whose tags, with the spacing between them, fit one row. */
        class TopicRow : Item(VIEW_TYPE_TOPICS) {
            val topics: MutableList<TopicInfo> = mutableListOf()
            /**
             * Width the tags already in this row take up.
             */
            var totalWidth = 0
        }
    }

    var state = State.LOADING
    val rows: MutableList<Item.TopicRow> = mutableListOf()

    /** A row that is never shown, for the width available to tags. */
    val tagsContainer = TopicTagsContainer(activity)
    val measuringTagView = tagsContainer.newMeasuringTagView()

    fun items(): List<Item> = when (state) {
        State.LOADING -> listOf(Item.Loading)
        // Returns the rows list itself, not a copy, so later changes to rows show up in what
        // callers get.
        State.TOPICS_LIST -> rows
        State.HIDE_ALL -> emptyList()
    }

    companion object {
        const val VIEW_TYPE_TOPICS = 0
        const val VIEW_TYPE_LOADING = 1
    }
}
