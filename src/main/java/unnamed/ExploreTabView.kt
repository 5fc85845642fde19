/*
 * Builds the Explore page: it inflates the layout, binds a ViewPager2 of tabs to a TabLayout, and
 * rebuilds the tabs each time the content guide repository emits an update. The guide is fetched
 * at once when the network is connected. Otherwise a connectivity subscription waits for an
 * available-network event, fetches, and then disposes itself. A tab request that arrives before
 * any tabs exist is kept in pendingTabId and replayed after the next update fills the adapter. The
 * search placeholder opens the search screen.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.CarouselCard
import flipboard.model.ContentDrawerListItemHeaderWithGuideSwitcher
import flipboard.model.GuideSwitch
import flipboard.gui.search.SearchPhoneActivity
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

class ExploreTabView(
    val activity: FlipboardActivity,
    container: ViewGroup
) : Page {
    val rootView: View =
        activity.layoutInflater.inflate(R.layout.fragment_discovery, container, false)
    val viewPager: ViewPager2
    val adapter: ExploreTabAdapter
    /**
     * Set only while waiting for a network; it is disposed and cleared once the first
     * available-network event starts a fetch.
     */
    var loadSubscription: LoggingObserver<*>? = null
    /**
     * Group id of a tab requested while the adapter had no tabs; the next guide update consumes it
     * and clears it.
     */
    var pendingTabId: String? = null

    init {
        val tabLayout: TabLayout = rootView.findViewById(R.id.fragment_discovery_explore_tab)
        viewPager = rootView.findViewById(R.id.fragment_discovery_explore_view_pager)
        val searchBox = rootView.findViewById<TextView>(R.id.search_box_place_holder)
        adapter = ExploreTabAdapter(activity)
        viewPager.adapter = adapter

        val consumer = TabListenerAdapter(this)
        TabLayoutMediator(
            tabLayout, viewPager,
            consumer
        ).attach()

        // Updates are observed on the main thread because the handler changes the adapter, the tab
        // layout and the pager.
        getDefaultSpanFromLayout(
            ContentGuideRepository.updates.subject
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(
                    CheckedConsumer<ContentGuideUpdate> { update ->
                        val contentGuide = update.contentGuide
                        // Spotlight and "new" sections both write to this one list: the spotlight
                        // carousel goes in at index 0 so it leads, and only the "new" group turns
                        // the list into a tab.
                        val items = mutableListOf<Any>()
                        // Sections are folded into tabs in order. A section that matches no branch
                        // adds nothing: every simplifiedui group and every group without
                        // subsections is skipped.
                        adapter.tabs = contentGuide.sections.fold(ArrayList<ExploreTabItem>()) { acc, section ->
                            when {
                                section.isGroup("exploreSpotlight") -> {
                                    section.sections?.let {
                                        // Only subsections that have a brick go into the carousel;
                                        // if none have one, no carousel is added.
                                        val list = it.filter { it.brick != null }
                                        if (list.isNotEmpty()) {
                                            items.add(0, CarouselCard().apply { sections = list })
                                        }
                                    }
                                }

                                section.isGroup("new") -> {
                                    items.add(ContentDrawerListItemHeaderWithGuideSwitcher(GuideSwitch()))
                                    items.addAll(ExploreTabAdapter.buildItems(section.sections))
                                    acc.add(
                                        ExploreTabItem(
                                            section.title,
                                            section.groupid,
                                            items
                                        )
                                    )
                                }

                                // Any other group with subsections becomes its own tab; a null or
                                // empty title falls back to "...".
                                !section.isGroup("simplifiedui") && section.sections.isNotNullOrEmpty() -> {
                                    acc.add(
                                        ExploreTabItem(
                                            section.title?.takeIf { it.isNotEmpty() }
                                                ?: "...",
                                            section.groupid,
                                            ExploreTabAdapter.buildItems(section.sections)
                                        )
                                    )
                                }

                                else -> Unit
                            }
                            acc
                        }
                        // The adapter is refreshed after its tabs are replaced, and the tab strip
                        // is scrolled back to its start.
                        adapter.refresh()
                        tabLayout.scrollX = 0
                        // This runs after the refresh so selectTab sees the new tabs. An id that
                        // matches no tab is dropped, because the pending id is cleared next.
                        pendingTabId?.let { selectTab(it) }
                        pendingTabId = null
                    }),
            rootView
        ).subscribe(LoggingObserver())

        if (FlipboardManager.instance.networkManager.isConnected()) {
            Logger.main.info("[${ConfigFileType.CONTENT_GUIDE.filename}] Explore Tab: fetching...")
            ContentGuideRepository.fetch().subscribeQuietly()
        } else {
            Logger.main.info("[${ConfigFileType.CONTENT_GUIDE.filename}] Explore Tab: network not available, scheduling for later...")
            val subscription = LoggingObserver<NetworkState>()
            // ItemTypeFilter passes only NetworkAvailable states, so the fetch waits until a
            // connection is reported.
            getDefaultSpanFromLayout(
                (
                    FlipboardManager.instance.networkManager
                        .connectivityEvents
                        .subject
                )
                    .filter(ItemTypeFilter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                        CheckedConsumer<NetworkState> { _ ->
                            Logger.main.info("[${ConfigFileType.CONTENT_GUIDE.filename}] Explore Tab: network now available, fetching...")
                            ContentGuideRepository.fetch().subscribeQuietly()
                            // Disposing after the first available event stops later connectivity
                            // changes from fetching again.
                            loadSubscription?.dispose()
                            loadSubscription = null
                        }),
                rootView
            ).subscribe(subscription)
            loadSubscription = subscription
        }

        searchBox.setCompoundDrawables(
            activity.resources.getDrawable(
                R.drawable.tabbar_search,
                null
            )?.apply {
                // Tints the search icon with the theme's tertiary text color.
                colorFilter = ColorUtil.colorFilter(ThemeUtils.getThemeAttrColor(R.attr.textTertiary, activity))
                // Bounds are set here because setCompoundDrawables draws a drawable using the
                // bounds it already has.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            },
            null,
            null,
            null
        )
        searchBox.setOnClickListener { activity.startActivity(Intent(activity, SearchPhoneActivity::class.java)) }
    }

    override fun getView(): View = rootView

    /**
     * Selects the requested tab, logs an enter event in the search category with its origin, then
     * turns off the spotlight indicator flag.
     */
    override fun onSelected(tabId: String?, navFrom: String?) {
        selectTab(tabId)
        UsageEvent.create(
            UsageEvent.EventAction.enter,
            UsageEvent.EventCategory.search
        ).set(UsageEvent.CommonEventData.nav_from, navFrom).submit()
        // The flag defaults to true and is set to false on the first selection, so every later
        // read sees false.
        val showOnce =
            PreferenceStore.preferences().getBoolean("pref_key_show_discovery_unread_indicator_once_explore_spotlight", true)
        if (showOnce) {
            PreferenceStore.preferences().edit()
                .putBoolean("pref_key_show_discovery_unread_indicator_once_explore_spotlight", false).apply()
        }
    }

    override fun onDeselected() {
    }

    /**
     * A null id is ignored, and an id given while there are no tabs is deferred. Otherwise the
     * pager moves to the first tab whose groupId matches. For example, tabs [a, b, c] with id "b"
     * give index 1, while an unknown id leaves the page unchanged.
     */
    fun selectTab(tabId: String?) {
        if (tabId == null) {
            return Unit
        }
        if (adapter.tabs.isEmpty()) {
            pendingTabId = tabId
            return Unit
        }

        var index = -1
        val indexOfFirst = adapter.tabs.indexOfFirst { it.groupId == tabId }
        if (indexOfFirst > -1) index = indexOfFirst
        if (index > -1) {
            viewPager.currentItem = index
        }
    }
}
