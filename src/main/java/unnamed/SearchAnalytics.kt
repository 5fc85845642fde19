/*
 * Gathers search usage logging: each of the two log methods builds one search-category usage
 * event, fills its fields from the arguments and submits it. A shared event bus carries search
 * state, and a map gives names for result feed types.
 */
package unnamed

import flipboard.model.SearchResultItem
import flipboard.toolbox.usage.UsageEvent

object SearchAnalytics {

    /**
     * Carries SearchState values such as Idle, Empty or Results.
     */
    @JvmField
    val searchEvents = RxEventBus<SearchState>()


    /**
     * Only topic, profile and magazine types have names; lookups of other feed types return null.
     */
    @JvmField
    val feedTypeNames = hashMapOf(
        SearchResultItem.FEED_TYPE_TOPIC to "topic",
        SearchResultItem.FEED_TYPE_PROFILE to "profile",
        SearchResultItem.FEED_TYPE_MAGAZINE to "magazine"
    )

    @JvmStatic
    fun logSearchResult(
        searchTerm: String,
        itemWhy: String,
        numItems: Int,
        itemType: String?,
        topResultOffered: Int,
        navFrom: String,
        timeSpent: Long,
        success: Int
    ) {
        // Logged as a receive action, unlike the interact action of logSearchInteraction.
        val event = UsageEvent.create(UsageEvent.EventAction.receive, UsageEvent.EventCategory.search)
        event.set(UsageEvent.CommonEventData.search_term, searchTerm)
        event.set(UsageEvent.CommonEventData.item_why, itemWhy)
        event.set(UsageEvent.CommonEventData.number_items, numItems)
        event.set(UsageEvent.CommonEventData.item_type, itemType)
        event.set(UsageEvent.CommonEventData.top_result_offered, topResultOffered)
        event.set(UsageEvent.CommonEventData.nav_from, navFrom)
        event.set(UsageEvent.CommonEventData.time_spent, timeSpent)
        event.set(UsageEvent.CommonEventData.success, success)
        event.submit()
    }

    @JvmStatic
    fun logSearchInteraction(searchTerm: String?, itemWhy: String?, type: String?) {
        val event = UsageEvent.create(UsageEvent.EventAction.interact, UsageEvent.EventCategory.search)
        event.set(UsageEvent.CommonEventData.search_term, searchTerm)
        event.set(UsageEvent.CommonEventData.item_why, itemWhy)
        event.set(UsageEvent.CommonEventData.type, type)
        event.submit()
    }

    abstract class SearchState {
        class Idle : SearchState()
        class Empty : SearchState()
        class Results(val items: List<SearchResultItem>, val query: String?) : SearchState()
    }
}
