/*
 * Pager for the six search result tabs, where each page is a RecyclerView backed by its own
 * SearchResultsAdapter. items holds every tab's rows and is handed to a tab's adapter when its
 * page is created. adapters tracks the live adapters: each is set in instantiateItem and cleared
 * in destroyItem, so callers must null-check before updating a tab. Clicks on a page are routed by
 * row position and tab to the constructor's lambdas.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import flipboard.core.R
import flipboard.model.SearchResultItem

/**
 * The result tabs of the search screen: the top tab lists every group, the others one category
 * each. [items] keeps each tab's rows, also for tabs whose list is not created yet.
 */
class SearchPagerAdapter(
    private val context: Context,
    private val seeMoreSearch: (String, String, Int) -> Unit,
    private val seeMoreNavigate: (String) -> Unit,
    private val seeMoreSocial: (String, Int) -> Unit,
    private val onItemClicked: (Int, SearchResultItem) -> Unit,
    private val onSocialMoreItemClicked: (String) -> Unit,
    private val reachEndOfList: () -> Unit,
) : PagerAdapter() {
    /**
     * A list put here later reaches only pages created afterwards. A page that already exists
     * needs its adapter's items replaced too.
     */
    val items: MutableList<List<SearchListItem>> = MutableList(TAB_COUNT) { emptyList() }
    val adapters = arrayOfNulls<SearchResultsAdapter>(TAB_COUNT)

    override fun getCount() = TAB_COUNT

    override fun getPageTitle(position: Int): CharSequence = context.getString(TITLES[position])

    /**
     * The page object returned by instantiateItem is the RecyclerView itself, so an identity check
     * is enough.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // lateinit lets the callbacks refer to the adapter being built. They run only on clicks,
        // after the assignment.
        lateinit var adapter: SearchResultsAdapter
        adapter = SearchResultsAdapter(
            onTopicClick = { _, _, pos -> onItemClicked(pos, (adapter.items[pos] as TopicItem).searchResult) },
            onHeaderClick = seeMoreNavigate,
            onMoreClick = { url, pos ->
                val row = adapter.items[pos] as TopicResultItem
                if (position == SOCIAL_TAB) {
                    onSocialMoreItemClicked(row.category)
                    seeMoreSocial(url, pos)
                } else {
                    seeMoreSearch(row.category, row.moreResult, pos)
                }
            },
            onResultClick = onItemClicked,
            onQueryClick = seeMoreNavigate,
            onRetryClick = reachEndOfList,
        )
        adapter.items = items[position]
        adapters[position] = adapter
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        container.addView(list)
        return list
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        adapters[position] = null
    }

    companion object {
        const val TOP_TAB = 0
        const val TOPIC_TAB = 1
        const val MAGAZINE_TAB = 2
        const val PROFILE_TAB = 3
        const val STORY_TAB = 4
        const val SOCIAL_TAB = 5
        const val TAB_COUNT = 6

        /**
         * The order matches the tab constants, so indexOf("magazine") returns MAGAZINE_TAB, which
         * is 2. Unknown categories give -1.
         */
        private val CATEGORIES = listOf("top_result", "topic", "magazine", "profile", "story", "social")
        private val TITLES = intArrayOf(
            R.string.search_top_tab,
            R.string.search_topics_tab,
            R.string.search_magazines_tab,
            R.string.search_profiles_tab,
            R.string.search_stories_tab,
            R.string.search_social_tab,
        )

        /** The tab of a result category, or -1 when it has none. */
        @JvmStatic
        fun indexOf(category: String): Int = CATEGORIES.indexOf(category)
    }
}
