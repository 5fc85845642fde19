/*
 * Handles a successful initial search by turning the returned categories into tab contents on the
 * receiving `SearchScreen`. It picks a start tab from the query prefix, scrolls every page to the
 * top and resets the screen. It then builds one combined list for tab 0 and fills each category's
 * own tab, merging grouped "top_result" items into matching tabs. Finally it refreshes the
 * adapter, logs the count and elapsed time, and shows the results view.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import flipboard.model.SearchResultCategory
import flipboard.model.SearchResultItem
import io.reactivex.rxjava3.functions.Consumer
import kotlin.math.max

class InitialSearchConsumer<T>(
    private val `val$startTime`: Long,
    private val receiver: SearchScreen,
    private val `val$value`: String,
    private val `val$feedType`: String
) : Consumer<List<SearchResultCategory>> {
    override fun accept(t: List<SearchResultCategory>) {
        // Elapsed time is measured on arrival, before any UI work here, so it covers only the
        // request.
        val loadingTime = System.currentTimeMillis() - `val$startTime`
        val localQuery = receiver.query

        val pager = receiver.viewPager
        val adapter = receiver.pagerAdapter
        // preselect tab based on search query prefix
        val tabIndex =
            when {
                SearchPatterns.socialRegex.matches(`val$value`) -> SearchPagerAdapter.indexOf("social")
                `val$value`.startsWith("@") -> SearchPagerAdapter.indexOf("profile")
                `val$value`.startsWith("#") -> SearchPagerAdapter.indexOf("topic")
                else -> 0
            }
        pager.setCurrentItem(tabIndex, true)
        // Every page child is cast to `RecyclerView`, so any other view type would throw here.
        for (i in 0 until pager.childCount) {
            (pager.getChildAt(i) as RecyclerView).scrollToPosition(0)
        }

        receiver.resetSearch()
        var topResultsByFeedType: Map<String, List<SearchResultItem>> = emptyMap()
        var resultsCount = 0
        var hasTopResult = false
        // With an empty list no tab is refilled and the count stays 0, but the adapter is still
        // notified and the results view is still shown.
        if (t.isNotEmpty()) {
            val allResults = mutableListOf<SearchListItem>()
            (if (ConfigLoader.getConfig().EnableStorySearch) {
                t
            } else {
                t.filter { item -> item.category != "story" }
            }).forEach { categories ->
                if (categories.category == "top_result") {
                    // Top results are regrouped by feed type. A later "top_result" category would
                    // replace this map.
                    topResultsByFeedType = categories.searchResultItems.groupBy { it.feedType }
                    hasTopResult = true
                }

                val tabResults = mutableListOf<SearchListItem>()
                if (topResultsByFeedType.containsKey(categories.category)) {
                    // top results of this category move into the category's own list
                    topResultsByFeedType = topResultsByFeedType.filter {
                        if (SearchAnalytics.feedTypeNames[it.key] == categories.category) {
                            it.value.forEach { result ->
                                tabResults.add(SearchScreen.toListItem(result))
                            }
                            false
                        } else {
                            true
                        }
                    }
                }

                // The category's own items follow any top results moved in above.
                tabResults.addAll(SearchScreen.categoryToItems(categories))
                if (tabResults.isNotEmpty()) {
                    // This keeps the largest tab size seen across categories, for example sizes 3
                    // then 7 leave 7.
                    receiver.maxCategorySize = max(receiver.maxCategorySize, tabResults.size)
                    // -1 means the category has no dedicated tab. A null category throws here.
                    val tabIndex = SearchPagerAdapter.indexOf(categories.category!!)
                    val isCustomTab = tabIndex != -1
                    allResults.add(StringValue(categories.categoryTitle!!))
                    allResults.addAll(tabResults)
                    // Each item counts once, and a "more" entry adds one, so 4 items with more
                    // give 5.
                    resultsCount += tabResults.size
                    if (categories.moreResult != null) {
                        allResults.add(
                            categories.category!!.let {
                                // In the combined list, dedicated tabs get a `TextPair` and other
                                // categories get a `TopicResultItem`.
                                if (isCustomTab) {
                                    TextPair(it, categories.categoryTitle!!)
                                } else {
                                    TopicResultItem(
                                        it,
                                        categories.categoryTitle!!,
                                        categories.moreResult!!,
                                        false,
                                        null
                                    )
                                }
                            }
                        )
                        resultsCount++
                    }

                    if (isCustomTab) {
                        // A story category with no `onSectionSelected` set only records its first
                        // item's remote id and fills no tab.
                        if (receiver.onSectionSelected == null && categories.category == SearchResultItem.FEED_TYPE_STORY) {
                            receiver.storyId = categories.searchResultItems[0].remoteid.toString()
                        } else {
                            // The tab's own list always ends with a `TopicResultItem` "more"
                            // entry, unlike the combined list.
                            if (categories.moreResult != null) {
                                tabResults.add(
                                    TopicResultItem(
                                        categories.category!!,
                                        categories.categoryTitle!!,
                                        categories.moreResult!!,
                                        false,
                                        null
                                    )
                                )
                            }
                            receiver.setTabItems(tabIndex, tabResults)
                        }
                    }
                }
            }

            // extra top tab results
            topResultsByFeedType.forEach {
                // Only top results left in the map reach here. These are the ones whose category
                // never appeared, and they go to their own tab when one exists.
                SearchAnalytics.feedTypeNames[it.key]?.let { category ->
                    SearchPagerAdapter.indexOf(category).let { index ->
                        if (index != -1) {
                            val extraResults = mutableListOf<SearchListItem>()
                            it.value.forEach { result ->
                                extraResults.add(SearchScreen.toListItem(result))
                            }
                            receiver.setTabItems(index, extraResults)
                        }
                    }
                }
            }
            // The combined list is set last, on tab 0.
            receiver.setTabItems(0, allResults)
        }

        // A single refresh runs after all tab lists are set.
        adapter.notifyDataSetChanged()
        SearchAnalytics.logSearchResult(
            `val$value`,
            localQuery,
            resultsCount,
            "initial_search",
            if (hasTopResult) 1 else 0,
            `val$feedType`,
            loadingTime,
            1
        )
        receiver.setViewState(SearchScreen.ViewState.SEARCH_RESULTS)
    }
}
