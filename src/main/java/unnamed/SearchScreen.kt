/*
 * Runs a search screen. Init builds the views and a pager of result tabs backed by
 * SearchPagerAdapter, then stacks four children in a ViewFlipper, and setViewState chooses which
 * one shows. Typed text passes through a debounced autosuggest stream that switches to the
 * typeahead child. Enter, a suggestion tap or an initial query goes through submitSearch instead,
 * which shows the loading child, sends the search and records the text as a recent search. Each
 * tab's list is held twice, in pagerAdapter.items and in its created adapter, and setTabItems,
 * appendItems and resetSearch keep the two in step. Story and social tabs load only when selected,
 * guarded by flags that resetSearch turns back on.
 */
package unnamed

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.ViewFlipper
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding4.widget.textChanges
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.FLBusyView
import flipboard.gui.FLSearchEditText
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.SearchResultCategory
import flipboard.model.SearchResultItem
import flipboard.model.TocSection
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Search screen state: a ViewFlipper switches between recent suggestions, typeahead, loading and
 * tabbed results, and each result tab's list is kept in pagerAdapter.items and in its live
 * adapter.
 */
class SearchScreen(
    val activity: FlipboardActivity,
    initialQuery: String?,
    iconSearch: Boolean,
    internal val onSectionSelected: ((Section) -> Unit)?
) {
    val rootView: View
    private val searchInput: FLSearchEditText
    private val spinner: ProgressBar
    /**
     * Trimmed box text captured by submitSearch or set from the initial query; analytics send it
     * next to the raw box text, and navigate events send it as item_why.
     */
    internal var query: String
    /**
     * Last trimmed text handled by the autosuggest stream or by submitSearch. A debounced change
     * equal to it sends nothing, and autosuggest replies are compared with it so that a stale
     * reply is ignored.
     */
    private var lastQuery: String
    private val viewFlipper: ViewFlipper
    internal val viewPager: ViewPager
    private val loadingView: View
    internal val pagerAdapter: SearchPagerAdapter
    /**
     * Starts at 0. When a profile, magazine or topic tab is selected and the items before its
     * trailing "more" row number at most this, the rest is fetched at once.
     */
    internal var maxCategorySize: Int = 0
    /**
     * Set just before text is set programmatically, so the next debounced text change is skipped
     * once instead of firing autosuggest.
     */
    private var suppressTextWatch: Boolean = false
    /**
     * True until the story tab receives its first event that carries items; resetSearch sets it
     * back to true for the next search.
     */
    private var storyLoadEnabled: Boolean = false
    /**
     * True until the social tab has loaded successfully once; resetSearch sets it back to true.
     */
    private var socialSearchEnabled: Boolean = false
    /**
     * Time of the last non-empty submit, or of construction if nothing was submitted;
     * handleOnItemClicked subtracts it to get time_spent.
     */
    private var searchStartTime: Long = 0
    /**
     * Section id for the story tab; while it is null, selecting that tab loads nothing.
     */
    internal var storyId: String? = null
    /**
     * Subscription to the story section's event bus; resetSearch disposes it before a new search.
     */
    private var storyLoadSubscription: Disposable? = null
    /**
     * Section the story tab reads from; reachEndOfList pages through it and does nothing while
     * this is null.
     */
    private var storySection: Section? = null
    /**
     * Time of the last story refresh or load-more request.
     */
    private var lastStoryRefreshTime: Long = 0
    /**
     * Holds the tab strip and the pager, and is added as the fourth flipper child, which
     * SEARCH_RESULTS selects.
     */
    private val tabView: View
    /**
     * Read by seeMoreSocial, which removes the entry so a key expands at most once.
     */
    private val resultsByKey = linkedMapOf<String, List<SearchListItem>>()

    /**
     * Field defaults are set before the views, and pagerAdapter is built before the pager, the
     * tabs, resetSearch and the page listener, because all of them read it.
     */
    init {
        query = ""
        lastQuery = ""
        searchStartTime = System.currentTimeMillis()
        storyLoadEnabled = true
        socialSearchEnabled = true
        // Inflated with a null parent; the caller attaches rootView wherever it is shown.
        rootView = LayoutInflater.from(activity).inflate(R.layout.search_view_new, null)
        // Each lookup is asserted non-null, so a layout that lacks one of these ids fails here,
        // during construction.
        searchInput = rootView.findViewById<FLSearchEditText>(R.id.search_view_input)!!
        spinner = rootView.findViewById<ProgressBar>(R.id.search_view_spinner)!!
        val backButton = rootView.findViewById<ImageButton>(R.id.search_view_back_button)!!
        viewFlipper = rootView.findViewById<ViewFlipper>(R.id.search_view_result_view_flipper)!!
        // A tapped recent suggestion is submitted directly. submitSearch then writes it into the
        // box with suppressTextWatch set, so no autosuggest follows.
        val recentSearchView = SearchSuggestionsView(activity) { value, feedType ->
            submitSearch(value, feedType)
        }
        // A typeahead pick sets the box text without suppressing the watch. submitSearch sets
        // lastQuery to the same text before the 250 ms debounce fires, so a pick that is already
        // trimmed sends no new autosuggest.
        val autoSearchView = SearchAutoSuggestView(activity) { query, resultFeedType ->
            searchInput.setText(query)
            submitSearch(query, resultFeedType)
        }
        // Starts GONE. submitSearch makes it visible, and the request's doFinally hides it again
        // whether the search succeeds or fails.
        loadingView = LayoutInflater.from(activity).inflate(R.layout.search_result_loading_view, null).apply {
            val loadingSpinner = findViewById<FLBusyView>(R.id.search_result_loading_spinner)!!
            loadingSpinner.indeterminateDrawable.colorFilter =
                    ColorUtil.colorFilter(ContextCompat.getColor(activity, R.color.brand_red))
            visibility = View.GONE
        }
        // Each of the six function objects receives this screen, so callbacks raised by the
        // adapter's rows can reach back into the internal methods below.
        pagerAdapter = SearchPagerAdapter(
                activity,
                /*seeMoreSearch*/ SeeMoreSearchFunction(
                    this@SearchScreen
                ), /*seeMoreNavigate*/ SeeMoreNavigateFunction(
                    this@SearchScreen
                ), /*seeMoreSocial*/
                SeeMoreSocialFunction(
                    this@SearchScreen
                ), /*handleOnItemClicked*/ ItemClickFunction(this@SearchScreen), /*handleOnSocialMoreItemClicked*/
                SocialMoreFunction(
                    this@SearchScreen
                ), /*reachEndOfList*/ ReachEndFunction(
                    this@SearchScreen
                )
        )

        // Inflated with a null parent; it joins the flipper later as its last child.
        tabView = LayoutInflater.from(activity).inflate(R.layout.search_result_tab_view, null)
        viewPager = tabView.findViewById<ViewPager>(R.id.search_result_tab_view_pager)!!.apply {
            adapter = pagerAdapter
        }

        // setupWithViewPager builds one tab per adapter page and takes each tab's label from the
        // adapter's page titles.
        with(tabView.findViewById<TabLayout>(R.id.search_result_tab_title_tabs)!!) {
            setupWithViewPager(viewPager)
        }

        // Must run after pagerAdapter exists; it fills every tab with an EmptyTabPlaceholder so no
        // tab list is ever unset.
        resetSearch()

        // Selecting a tab starts that tab's lazy load, if it has one. Every selection also logs a
        // tap interaction named after the tab's title.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Maps the adapter's tab constants to names. A position that matches none gives
                // null, which loads nothing but is still logged below.
                val tabType = when (position) {
                    SearchPagerAdapter.STORY_TAB -> "story"
                    SearchPagerAdapter.TOPIC_TAB -> "topic"
                    SearchPagerAdapter.MAGAZINE_TAB -> "magazine"
                    SearchPagerAdapter.PROFILE_TAB -> "profile"
                    SearchPagerAdapter.SOCIAL_TAB -> "social"
                    else -> null
                }
                when (tabType) {
                    "social" -> {
                        // Social results load lazily on first selection; socialSearchEnabled turns
                        // false only on success, so after an error the tab retries on its next
                        // selection.
                        val currentQuery = searchInput.text?.trim()?.toString()
                        // The query is read from the box at selection time rather than from query,
                        // so text edited since the last submit is what the social search sends.
                        if (currentQuery != null && socialSearchEnabled) {
                            // A loading row replaces the tab's list until the reply arrives.
                            setTabItems(position, listOf(ListItemPlaceholder()))
                            val loadingStartTime = System.currentTimeMillis()
                            // toList gathers every emitted result into one list, so the tab is
                            // filled once, when the stream completes. The log records the result
                            // count with status 1 on success, or 0 results with status 0 on error.
                            FlipboardManager.instance.apiClient.searchSocial(currentQuery)
                                .toList()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess { results ->
                                    socialSearchEnabled = false
                                    setTabItems(position, results)
                                    SearchAnalytics.logSearchResult(
                                        getQueryText(),
                                        query,
                                        results.size,
                                        "social",
                                        position,
                                        "main_search",
                                        System.currentTimeMillis() - loadingStartTime,
                                        1
                                    )
                                }
                                .doOnError {
                                    // On error the tab shows the empty placeholder again instead
                                    // of the loading row.
                                    setTabItems(position, listOf(EmptyTabPlaceholder()))
                                    SearchAnalytics.logSearchResult(
                                        getQueryText(),
                                        query,
                                        0,
                                        "social",
                                        position,
                                        "main_search",
                                        System.currentTimeMillis() - loadingStartTime,
                                        0
                                    )
                                }
                                .subscribe(LoggingSingleObserver())
                        }
                    }
                    "story" -> {
                        // The story tab loads from the section of the story category's first
                        // result; storyLoadEnabled stops a reload after the first event that
                        // carries items.
                        val sectionId = storyId
                        // Nothing happens until storyId is set, and nothing happens after the
                        // first event that carries items has arrived.
                        if (storyLoadEnabled && sectionId != null) {
                            val section = FlipboardManager.instance.currentUser
                                .getOrCreateSection(sectionId, null, null, null, null)
                            storySection = section
                            // The loading row shows until the first event with items replaces it.
                            setTabItems(position, listOf(ListItemPlaceholder()))
                            // Kept across events so later feed events append to the items already
                            // shown instead of replacing them.
                            val storyItems = ArrayList<SearchListItem>()
                            // Bound to viewPager, so the subscription follows that view's
                            // lifetime; resetSearch also disposes it.
                            storyLoadSubscription = LifecycleBinder.bindToView(section.eventBus.subject, viewPager)
                                .filter { it.hasItems() }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { event ->
                                    storyLoadEnabled = false
                                    // toListItems converts the event against this section, and the
                                    // growing list is passed again in full on every event.
                                    storyItems.addAll(event.toListItems(section))
                                    setTabItems(position, storyItems)
                                }
                            // The subscription exists before refreshSection is called, so events
                            // the refresh posts to the bus from then on reach it.
                            FeedUpdater.refreshSection(section, false, false)
                            lastStoryRefreshTime = System.currentTimeMillis()
                        }
                    }
                    "profile", "magazine", "topic" -> {
                        // a short tab list ending in a "more" item loads the rest right away
                        val tabItems = pagerAdapter.items[position]
                        // lastIndex counts items before a trailing "more" entry, e.g. 4 results
                        // plus "more" gives 4; at or under maxCategorySize the rest is fetched
                        // right away.
                        val lastItem = tabItems.lastOrNull()
                        val lastIndex = tabItems.lastIndex
                        // Only a trailing TopicResultItem, the "more" row, triggers the fetch.
                        // lastIndex is that row's index, which seeMoreSearch replaces with the new
                        // results.
                        if (lastItem is TopicResultItem && lastIndex <= maxCategorySize) {
                            seeMoreSearch(lastItem.category, lastItem.moreResult, lastIndex)
                        }
                    }
                }
                // The title is lowercased into the action; for example, a tab titled "Stories"
                // logs "tap_stories".
                val title = pagerAdapter.getPageTitle(position).toString()
                SearchAnalytics.logSearchInteraction(
                    getQueryText(),
                    query,
                    "tap_" + title.lowercase(Locale.getDefault())
                )
            }
        })

        spinner.indeterminateDrawable.colorFilter =
                ColorUtil.colorFilter(ContextCompat.getColor(activity, R.color.brand_red))

        // Tints the back button with the theme's reduced-contrast button color.
        backButton.setColorFilter(
                ColorUtil.colorFilter(
                        ThemeUtils.getThemeAttrColor(R.attr.buttonReducedContrast, activity)
                )
        )

        // When iconSearch is set, the back arrow's image is replaced with a search icon.
        if (iconSearch) {
            backButton.setImageDrawable(
                    AppCompatResources.getDrawable(
                            activity,
                            R.drawable.ic_search_black_24px
                    )
            )
        } else {
            // In icon-search mode the button only shows a search icon and gets no click handler.
            backButton.setOnClickListener {
                activity.onBackPressed()
            }
        }

        UiUtils.styleSearchInput(searchInput)
        // Add order must match the ViewState indices 0 to 3, because setViewState picks a child by
        // index.
        viewFlipper.apply {
            addView(recentSearchView.recyclerView)
            addView(autoSearchView.recyclerView)
            addView(loadingView)
            addView(tabView)
        }
        // The screen opens on the recent-suggestions child.
        setViewState(ViewState.SUGGESTIONS)

        // Autosuggest waits 250 ms after typing stops; an unchanged trimmed text, e.g. only a
        // trailing space added, sends no request.
        searchInput.textChanges()
                .debounce(DEBOUNCE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap<Any> {
                    val searchText = it.toString().trim()
                    // Three paths: a change caused by code is skipped once, new non-empty text
                    // requests autosuggest, and new empty text returns to suggestions. Text equal
                    // to lastQuery does nothing.
                    when {
                        suppressTextWatch -> {
                            // Cleared here, so only the single change caused by that setText is
                            // swallowed. lastQuery is left alone because submitSearch has already
                            // set it.
                            suppressTextWatch = false
                            Observable.empty<Any>()
                        }
                        lastQuery != searchText -> {
                            lastQuery = searchText
                            when {
                                searchText.isNotEmpty() -> {
                                    // Records whether any reply has arrived, so doFinally knows
                                    // whether the spinner is still showing.
                                    var isLoading = true
                                    spinner.visibility = View.VISIBLE

                                    // flatMap merges these request streams, so an older request
                                    // can still answer after a newer one has started; the
                                    // lastQuery checks below guard against that.
                                    FlipboardManager.instance.apiClient.autosuggest(searchText, "autosuggest")
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnNext {
                                                isLoading = false
                                                spinner.visibility = View.GONE
                                                // A late reply for older text must not switch the
                                                // flipper while newer text is in the box.
                                                if (searchText == lastQuery) {
                                                    setViewState(ViewState.TYPEAHEAD)
                                                }
                                            }
                                            .doFinally {
                                                // Hides the spinner when the stream ends with no
                                                // item, but only if no newer query has started.
                                                if (isLoading && searchText == lastQuery) {
                                                    spinner.visibility = View.GONE
                                                }
                                            }
                                }
                                else -> {
                                    // Clearing the box returns to recent suggestions without
                                    // sending a request.
                                    setViewState(ViewState.SUGGESTIONS)
                                    Observable.empty<Any>()
                                }
                            }
                        }
                        else -> {
                            Observable.empty<Any>()
                        }
                    }
                }
                .subscribe(LoggingObserver())

        // Enter submits on key down only. Other keys, and the key-up event, return false so the
        // field handles them as usual.
        searchInput.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                // The raw box text is trimmed here, so leading and trailing spaces never reach the
                // search or the recent list.
                submitSearch(getQueryText().trim(), "main_search")
                true
            } else {
                false
            }
        })

        // Logged once for each screen construction.
        UsageEvent.create(UsageEvent.EventAction.enter_bar, eventCategory = UsageEvent.EventCategory.search).submit()

        // Null or empty opens on the suggestions view; other text is searched at once.
        if (!initialQuery.isNullOrEmpty()) {
            query = initialQuery
            // An initial query of only spaces passes the check above but trims to "". submitSearch
            // then just sets lastQuery and returns without searching.
            submitSearch(initialQuery.trim(), "main_search")
        }
    }

    /**
     * Raw, untrimmed box text; analytics calls pass it next to query.
     */
    private fun getQueryText(): String = searchInput.text.toString()

    /**
     * Drops story state and puts a placeholder in every tab; adapters not yet created are skipped
     * and later read pagerAdapter.items.
     */
    internal fun resetSearch() {
        // Disposed first, so events from the old story section cannot write into the tab after it
        // has been reset.
        storyLoadSubscription?.dispose()
        storyLoadSubscription = null
        storyId = null
        storySection = null
        // Both lazy tabs may load again for the next search.
        socialSearchEnabled = true
        storyLoadEnabled = true

        // Each tab gets a fresh one-item list, and the same list object goes to both
        // pagerAdapter.items and the live adapter.
        for (i in 0 until SearchPagerAdapter.TAB_COUNT) {
            listOf<SearchListItem>(EmptyTabPlaceholder()).let {
                pagerAdapter.items[i] = it
                pagerAdapter.adapters[i]?.let { adapter ->
                    adapter.items = it
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Runs the main search for value. It hides the keyboard, shows the loading child, passes the
     * reply or error, with the start time, value and feedType, to the initial-search consumers,
     * and then stores value as a recent search.
     */
    fun submitSearch(value: String, feedType: String) {
        searchInput.apply {
            ContextCompat.getSystemService(context, InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        // Set even for empty input, so typing the same text again does not trigger autosuggest.
        lastQuery = value
        if (value.isEmpty()) return
        val startTime = System.currentTimeMillis()
        searchStartTime = startTime
        // Taken from the box before the setText below, so query holds what was typed, not value;
        // the two can differ, for example, after a suggestion tap.
        query = searchInput.text.toString().trim()
        // Case-insensitive compare: text that differs only in case is left as typed.
        if (value.lowercase(Locale.getDefault()) !=
            searchInput.text.toString().trim().lowercase(Locale.getDefault())
        ) {
            // The flag is set before setText, so the debounced stream skips the change this
            // causes.
            suppressTextWatch = true
            searchInput.setText(value)
        }
        // doFinally only hides the loading view; the flipper's child is not changed in this
        // method.
        setViewState(ViewState.LOADING)
        loadingView.visibility = View.VISIBLE
        FlipboardManager.instance.apiClient.search(value, null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(InitialSearchConsumer<List<SearchResultCategory>>(startTime, this, value, feedType))
                .doOnError(InitialSearchErrorConsumer<Throwable>(startTime, this, value, feedType))
                .doFinally {
                    loadingView.visibility = View.GONE
                }
                .subscribe(LoggingObserver())

        // Recent searches live in prefs as a JSON list, lower-cased, newest first, with no
        // duplicates and at most 5 entries.
        val queryLower = value.lowercase(Locale.getDefault())
        val prefs = PreferenceStore.preferences()
        val listJson = prefs.getString(PREF_RECENT_SEARCH_SUGGESTIONS, null)
        // A missing or blank preference starts an empty list.
        val suggestions: MutableList<String> = if (!listJson.isNullOrBlank()) {
            JsonHelper.listFromJson(listJson, object : TypeToken<MutableList<String>>() {})
        } else {
            ArrayList()
        }
        // A repeat is moved to the front; when the list is full at 5, the oldest, at index 4, is
        // dropped first.
        if (suggestions.isNotEmpty()) {
            // For example, [d,c,b,a,z] plus "e" is full, so z at index 4 is dropped and e goes
            // first, giving [e,d,c,b,a]. With "b" instead, b is removed and put first, giving
            // [b,d,c,a,z].
            if (queryLower in suggestions) {
                suggestions.remove(queryLower)
            } else if (suggestions.size == 5) {
                suggestions.removeAt(4)
            }
        }
        suggestions.add(0, queryLower)
        PreferenceStore.preferences().edit()
            .putString(PREF_RECENT_SEARCH_SUGGESTIONS, JsonHelper.toJson(suggestions)).apply()
        // Pushes an Empty state onto the search-event subject after every non-empty submit.
        SearchAnalytics.searchEvents.subject.onNext(SearchAnalytics.SearchState.Empty())
    }

    /**
     * Replaces the "more" row at pos in the tab for category value with the next results, plus a
     * new "more" row if the server has more; an unknown category falls back to tab 0.
     */
    internal fun seeMoreSearch(value: String, found: String, pos: Int) {
        // The tab is found by the category name. pos is the index of the "more" row in that tab,
        // the row that will be replaced.
        val index = SearchPagerAdapter.indexOf(value).let {
            if (it == -1) 0 else it
        }

        val loadingStartTime = System.currentTimeMillis()
        // found is the moreResult value taken from the "more" row. The query is read from the box
        // again, trimmed and lowercased.
        FlipboardManager.instance.apiClient.searchMore(
                searchInput.text.toString().trim().lowercase(Locale.getDefault()),
                found
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it.isNotEmpty()) {
                        // Only the first category of the reply is used; an empty reply changes no
                        // tab but is still logged with 0 results.
                        val categories = it[0]
                        val results = categoryToItems(categories)
                        // A new "more" row is added last only when the reply has another
                        // moreResult; the asserts on category and categoryTitle then require both
                        // to be set.
                        if (categories.moreResult != null) {
                            results.add(
                                    TopicResultItem(
                                            categories.category!!,
                                            categories.categoryTitle!!,
                                            categories.moreResult!!,
                                            false,
                                            null
                                    )
                            )
                        }
                        // Does nothing if the tab's adapter has not been created yet.
                        appendItems(index, pos, results)
                    }
                    SearchAnalytics.logSearchResult(
                            getQueryText(),
                            query,
                            it.firstOrNull()?.searchResultItems?.size ?: 0,
                            "more_results",
                            0,
                            "main_search",
                            System.currentTimeMillis() - loadingStartTime,
                            1
                    )
                }
                .doOnError {
                    // On error the old "more" row stays in place, so the user can tap it again.
                    UiUtils.showToast(R.string.something_wrong_error_message, activity)
                    SearchAnalytics.logSearchResult(
                            getQueryText(),
                            query,
                            0,
                            "more_results",
                            0,
                            "main_search",
                            System.currentTimeMillis() - loadingStartTime,
                            0
                    )
                }.subscribeQuietly()
    }

    /**
     * c.index must match the child order added to viewFlipper in init.
     */
    internal fun setViewState(c: ViewState) {
        viewFlipper.apply {
            if (displayedChild != c.index) {
                displayedChild = c.index
            }
        }
    }

    /**
     * Swaps the single item at pos for results, e.g. items [a,b,more] with pos 2 and results [c,d]
     * give [a,b,c,d]; notify calls match that remove and insert.
     */
    private fun appendItems(
        index: Int,
        pos: Int,
        results: List<SearchListItem>
    ) {
        // Works on the live adapter's list, so a tab with no adapter yet is left untouched,
        // including its entry in pagerAdapter.items.
        pagerAdapter.adapters[index]?.let { adapter ->
            val items = mutableListOf<SearchListItem>().apply {
                addAll(adapter.items.take(pos))
                addAll(results)
                // takeLast(size - (pos + 1)) keeps every item after pos; in the example, size 3
                // and pos 2 keep none.
                addAll(adapter.items.takeLast(adapter.items.size - (pos + 1)))
            }
            adapter.items = items
            // The notifications describe exactly one removed row and results.size inserted rows at
            // pos, which matches the new list.
            adapter.notifyItemRangeRemoved(pos, 1)
            adapter.notifyItemRangeInserted(pos, results.size)
            // Copied back so the pager's stored list stays the same as the adapter's.
            pagerAdapter.items[index] = adapter.items
        }
    }

    /**
     * Saved in pagerAdapter.items too, so a tab whose adapter is not yet created shows these items
     * when it is.
     */
    internal fun setTabItems(position: Int, items: List<SearchListItem>) {
        // Stored first, so the list survives even when the tab's adapter does not exist yet.
        pagerAdapter.items[position] = items

        pagerAdapter.adapters[position]?.let {
            it.items = items
            it.notifyDataSetChanged()
        }
    }

    /**
     * Switches to the tab for category found; an unknown name leaves the pager on its current tab.
     */
    internal fun seeMoreNavigate(found: String) {
        SearchPagerAdapter.indexOf(found).let {
            when {
                it != -1 -> viewPager.currentItem = it
            }
        }
    }

    /**
     * Keeps the first 3 cached items already shown and appends the rest; with 3 or fewer nothing
     * is added.
     */
    internal fun seeMoreSocial(value: String, pos: Int) {
        resultsByKey.remove(value)?.let {
            // For example, 5 cached items give size 2, so the last 2 items replace the row at pos
            // in the social tab.
            val size = it.size - 3
            if (size > 0) {
                it.takeLast(size).let { items ->
                    appendItems(SearchPagerAdapter.indexOf("social"), pos, items)
                }
            }
        }
    }

    /**
     * Opens the clicked result through onSectionSelected when it is given, and otherwise by
     * launching a section screen, then logs a navigate event. A keyword result with no callback
     * only switches to the story tab.
     */
    internal fun handleOnItemClicked(position: Int, item: SearchResultItem) {
        val onSectionSelected = onSectionSelected
        // Without a callback, a keyword result just goes to the story tab and logs no navigate
        // event.
        if (onSectionSelected == null && item.feedType == SearchResultItem.FEED_TYPE_KEYWORD_SEARCH) {
            viewPager.setCurrentItem(
                    SearchPagerAdapter.indexOf("story"),
                    true
            )
        } else {
            if (onSectionSelected != null) {
                // With a callback, the section is handed over and no screen is launched here.
                onSectionSelected.invoke(
                        FlipboardManager.instance.currentUser.getOrCreateSection(
                                item.remoteid.toString(),
                                item.feedType,
                                item.title,
                                item.service,
                                item.imageURL
                        )
                )
            } else {
                val accountService = FlipboardManager.instance.currentUser
                // Reuses the account's section for this id; otherwise it builds and registers one
                // first.
                var section = accountService.findSection(item.remoteid.toString())
                // A new Section is registered with the account before launch, so a later click on
                // the same id finds it.
                if (section == null) {
                    val tocSection = TocSection(item.remoteid.toString(), item.feedType)
                    section = Section(tocSection)
                    tocSection.title = item.title
                    tocSection.sectionTitle = item.title
                    tocSection.imageUrl = item.imageURL
                    tocSection.service = item.service
                    accountService.addSection(section)
                }
                SectionFragmentBuilder(section).launch(
                        activity,
                        "main_search"
                )
            }
            val currentItem = viewPager.currentItem
            val currentTabTitle = pagerAdapter.getPageTitle(currentItem).toString()
            // Measured from the last submit, or from construction if nothing was submitted.
            val searchTime = System.currentTimeMillis() - searchStartTime
            val event = UsageEvent.create(UsageEvent.EventAction.navigate, eventCategory = UsageEvent.EventCategory.search)
            event.set(
                    UsageEvent.CommonEventData.search_term,
                    getQueryText()
            )
            event.set(
                    UsageEvent.CommonEventData.item_why,
                    query
            )
            event.set(UsageEvent.CommonEventData.type, item.feedType)
            // item_id holds the row's position in its tab, not an id of the item.
            event.set(UsageEvent.CommonEventData.item_id, position)
            event.set(UsageEvent.CommonEventData.section_id, item.remoteid)
            // Counts as a top result only for item position 1 on tab 0; position 0 there holds the
            // category title row.
            event.set(
                    UsageEvent.CommonEventData.top_result_selected,
                    if (currentItem == 0 && position == 1) 1 else 0
            )
            // For example, a tab titled "Topics" gives nav_from "topics_tab".
            event.set(
                    UsageEvent.CommonEventData.nav_from,
                    currentTabTitle.lowercase(Locale.getDefault()) + "_tab"
            )
            event.set(
                    UsageEvent.CommonEventData.time_spent,
                    searchTime
            )
            event.submit()
        }
    }

    internal fun handleOnSocialMoreItemClicked(origin: String) {
        // Logs only, with the action "more_" followed by origin.
        SearchAnalytics.logSearchInteraction(getQueryText(), query, "more_${origin}")
    }

    /**
     * Paging for the story tab: a 10-unit spacer goes at the end while FeedUpdater loads more, and
     * only when that tab is showing and the feed has not ended.
     */
    internal fun reachEndOfList() {
        // Nothing happens until a story load has set storySection.
        storySection?.let { section ->
            val index = SearchPagerAdapter.indexOf("story")
            if (viewPager.currentItem == index && section.endOfFeed.not()) {
                pagerAdapter.adapters[index]?.let { adapter ->
                    val loadingItem = listOf<SearchListItem>(SpacingPlaceholder(10))
                    val position = adapter.items.size
                    adapter.items = mutableListOf<SearchListItem>().apply {
                        addAll(adapter.items)
                        addAll(loadingItem)
                    }
                    adapter.notifyItemRangeInserted(position, loadingItem.size)
                    // Copied back so the pager's stored list also ends with the spacer.
                    pagerAdapter.items[index] = adapter.items
                }
                FeedUpdater.loadMoreItems(section, false)
                lastStoryRefreshTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * index is the ViewFlipper child position set by the add order in init.
     */
    enum class ViewState(val index: Int) {
        SUGGESTIONS(0),
        TYPEAHEAD(1),
        LOADING(2),
        SEARCH_RESULTS(3);
    }

    companion object {
        @JvmStatic
        fun categoryToItems(categories: SearchResultCategory): MutableList<SearchListItem> =
                categories.searchResultItems.filter { result -> result?.title.isNullOrEmpty().not() }.map {
                    toListItem(it)
                }.toMutableList()

        @JvmStatic
        fun toListItem(item: SearchResultItem): SearchListItem =
            when (item.feedType) {
                // Topics and magazines get their own row types, and every other feed type becomes
                // a GeneralItem.
                SearchResultItem.FEED_TYPE_TOPIC -> TopicItem(item)
                SearchResultItem.FEED_TYPE_MAGAZINE -> SearchResultHolder(item)
                else -> GeneralItem(item)
            }
    }
}

/**
 * Preference key under which submitSearch stores the recent-search JSON list.
 */
const val PREF_RECENT_SEARCH_SUGGESTIONS = "recent_search_suggestions"
/**
 * Quiet time the typed-text stream waits after the last change before handling it.
 */
const val DEBOUNCE_TIMEOUT_MS = 250L
