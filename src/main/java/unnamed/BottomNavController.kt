/*
 * Builds a bottom navigation screen with five tabs, each pairing a page with a nav bar item, and
 * keeps the page shown in a ViewFlipper in step with the selected item. The constructor adds every
 * page to the flipper and every item to the bar in key order, then selects the carousel's saved
 * target index. selectTab either switches tabs, dimming the old item and lighting the new one, or,
 * when the tab is already current, lets the page scroll or switch its sub-tabs. An event bus
 * subscription forwards the unread total whenever an account state event arrives.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import flipboard.core.R
import flipboard.gui.board.HomeCarouselActivity
import flipboard.service.AppUser

class BottomNavController(
    activity: HomeCarouselActivity,
    val carousel: HomeCarouselActivity.HomeCarouselState,
    presenter: HomeCarouselPresenter,
    initTabId: String?,
    initFrom: String?,
) {

    /**
     * Inflated with a null parent, so navView is not attached to any view by this code.
     */
    val navView = @SuppressLint("InflateParams")
    LayoutInflater.from(activity).inflate(R.layout.bottom_nav_ui, null)

    val contentFlipper: ViewFlipper = navView.findViewById(R.id.bottom_nav_ui_view_flipper)
    val navBar: ViewGroup = navView.findViewById(R.id.bottom_nav_ui_bottom_nav)

    /**
     * Custom feeds are on only when both preferences are true: the feature flag defaults to false,
     * the table-of-contents flag to true.
     */
    val homeTab = Tab("toc", SectionPageModel(
        activity, carousel, isBottomNavMode = true,
        customFeedsEnabled = PreferenceStore.preferences().getBoolean(
            "pref_key_enable_custom_feeds_features", false
        ) && PreferenceStore.preferences().getBoolean(
            "pref_key_show_custom_feeds_in_toc", true
        )
    ), NavItemView(activity, navBar, R.drawable.ic_bottom_nav_toc, R.string.following_title))

    val profileTab = Tab("profile", ProfilePageView({}, activity),
        NavItemView(activity, navBar, R.drawable.ic_bottom_nav_profile, R.string.profile))

    /**
     * Keys double as flipper child indexes: mapOf keeps insertion order, so init adds pages 0 to 4
     * in key order and displayedChild = index in selectTab shows the matching page.
     */
    val tabsByIndex = mapOf(
        0 to Tab("home", presenter, NavItemView(activity, navBar, R.drawable.ic_bottom_nav_home, R.string.home_title)),
        1 to homeTab,
        2 to Tab("search", ExploreTabView(activity, contentFlipper),
            NavItemView(activity, navBar, R.drawable.ic_bottom_nav_search, R.string.explore_page_name)),
        3 to Tab("notifications", NotificationsTabsView(activity),
            NavItemView(activity, navBar, R.drawable.ic_bottom_nav_notifications, R.string.notifications_title)),
        4 to profileTab,
    )

    /**
     * Starts as the index-0 tab so the first selectTab call has an old item to dim; that call
     * skips onDeselected because this tab was never selected.
     */
    var currentTab = tabsByIndex.values.first()

    init {
        tabsByIndex.forEach { tab ->
            contentFlipper.addView(tab.value.page.getView())
            // Each item's click selects its own key and tab; tapping the current tab takes the
            // repeat-tap path of selectTab.
            tab.value.item.root.setOnClickListener { selectTab(tab.key, tab.value) }
            navBar.addView(tab.value.item.root)
        }
        // An index outside 0 to 4 has no tab and fails construction; isInitialization true forces
        // a full select even when the target is index 0, which is already currentTab.
        selectTab(carousel.targetPageIndex, tabsByIndex[carousel.targetPageIndex]
            ?: throw IllegalStateException("Invalid page index: ${carousel.targetPageIndex}"), true, initTabId, initFrom)
        // The unread total is read when each AccountStateEvent arrives and handed to
        // TabVisibilityHandler on the main thread.
        AppUser.eventBus.subject.filter { it is AccountStateEvent }.map { SectionStateManager.instance.unreadTotal }
            .bindToActivity(activity)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(TabVisibilityHandler(1, this, BottomNavController::class.java, "onNotificationsCountChanged", "onNotificationsCountChanged(I)V", 0)::invoke)
            .subscribe()
    }

    // Update the tab
    fun selectTab(index: Int, tab: Tab, isInitialization: Boolean = false, tabId: String? = null, from: String? = null) {

        // Tab has no equals override, so this compares identity: only the same Tab instance counts
        // as a repeat tap.
        if (!isInitialization && tab == currentTab) {
            // Double-tapping the same tab triggers a scroll to top
            val currentPage = currentTab.page
            if (currentPage is HomeCarouselPresenter) {
                currentPage.handleBackPress()
            } else if (currentPage is SectionPageModel) {
                // With custom feeds enabled, a tabId other than "tab_custom_feeds", null included,
                // gives true, so a false showCustomFeeds is switched to true; "tab_custom_feeds"
                // with showCustomFeeds true switches it to false; the recyclerView scroll is
                // reached only for "tab_custom_feeds" while showCustomFeeds is already false.
                val selectingDiscoverTab = tabId != "tab_custom_feeds"
                val isCustomFeedsEnabled = currentPage.customFeedsEnabled

                // Double-tapping on the Discover tab could switch feeds
                if (isCustomFeedsEnabled && currentPage.showCustomFeeds != selectingDiscoverTab) {
                    currentPage.setCustomFeedsMode(selectingDiscoverTab)
                }
                // Double-tapping an already-selected "Discover" tab scrolls it to the top
                else if (isCustomFeedsEnabled && !currentPage.showCustomFeeds) {
                    // Scroll CustomFeedsPage to the top
                    currentPage.recyclerView.scrollToPosition(0)
                }

                // All other sections just scroll to the top
                else {
                    currentPage.feedView.scrollToPosition(0)
                }
            } else if (currentPage is ExploreTabView) {
                // Passes the tabId, possibly null, to the explore page's own selectTab.
                currentPage.selectTab(tabId)
            } else if (currentPage is NotificationsTabsView) {
                if (tabId != null) {
                    // The tab id is mapped through NotificationTab order, so tab positions must
                    // follow that enum's ordinal order.
                    currentPage.tabLayout.selectTab(
                        currentPage.tabLayout.getTabAt(
                            NotificationTab.findByTabId(
                                tabId
                            ).ordinal
                        ),
                        true
                    )
                } else {
                    // Without a tabId, the pager's first child is cast to RecyclerView and asked
                    // for the holder at the current item; if that holder is not bound the result
                    // is null and nothing scrolls.
                    val rvRect = (currentPage.viewPager[0] as RecyclerView)
                        .findViewHolderForAdapterPosition(currentPage.viewPager.currentItem)
                        as TabPageViewHolder?
                    rvRect?.recyclerView?.scrollToPosition(0)
                }
            } else if (currentPage is ProfilePageView) {
                // Each profile sub-tab scrolls its own list; any other currentTab value does
                // nothing.
                when (currentPage.currentTab) {
                    ProfilePageView.ProfileTab.STORYBOARDS -> currentPage.emptyStateView.recyclerView.scrollToPosition(0)
                    ProfilePageView.ProfileTab.MAGAZINES -> currentPage.adapterList.recyclerView.scrollToPosition(0)
                }
            }
            // A repeat tap never changes the selection, the highlights or targetPageIndex.
            return
        }

        // Deactivate the old item first
        val oldItem = currentTab.item
        // Unselected styling matches the .32 alpha NavItemView starts with.
        oldItem.icon.isSelected = false
        oldItem.icon.alpha = .32f
        oldItem.bottomLine.visibility = View.INVISIBLE

        if (!isInitialization) {
            // Skipped on the first selection because the starting currentTab was never given
            // onSelected.
            currentTab.page.onDeselected()
        }

        // Update the new icon to be active
        currentTab = tab
        // Stored in the shared carousel state, the same field init reads to choose the starting
        // tab.
        carousel.targetPageIndex = index
        tab.item.let {
            it.icon.isSelected = true
            it.icon.alpha = 1f
            it.bottomLine.visibility = View.VISIBLE
        }
        // A tap passes "bottom_nav" here, while init passes initFrom when it is not null.
        tab.page.onSelected(tabId, from ?: "bottom_nav")
        contentFlipper.displayedChild = index
    }

    /**
     * Groups a tab's id, its page and its nav bar item; selectTab compares instances by identity.
     */
    class Tab(
        val id: String,
        val page: Page,
        val item: NavItemView
    )

    class NavItemView(activity: HomeCarouselActivity, parent: ViewGroup, icon: Int, name: Int) {
        /**
         * Inflated against parent for layout params but not attached; BottomNavController's init
         * adds root to the bar.
         */
        val root: View = LayoutInflater.from(activity).inflate(R.layout.bottom_nav_view, parent, false)
        val icon: ImageView = root.findViewById(R.id.bottom_nav_view_icon)
        val dot: View = root.findViewById(R.id.bottom_nav_view_dot)
        val bottomLine: View = root.findViewById(R.id.bottom_nav_view_bottom_line)


        /**
         * icon and name are resource ids: the drawable goes on the image and the string becomes
         * its content description.
         */
        init {
            this.icon.setImageResource(icon)
            this.icon.alpha = .32f
            this.icon.contentDescription = activity.getString(name)
        }
    }
}
