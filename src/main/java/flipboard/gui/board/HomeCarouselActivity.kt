/*
 * Hosts the bottom-navigation home screen, whose first tab is a paged carousel of sections. The
 * companion factory turns a destination into intent extras. onCreate copies the carousel extras
 * into the view model once and strips them from the intent. It then builds the carousel presenter
 * and the bottom-nav controller that wraps it. onNewIntent reads the same page and sub-tab extras
 * to switch tabs in a running instance. Screen name, current section and visible items all branch
 * on the page type of the current tab. HomeCarouselState keeps the targets and the
 * SectionPageModel list state across configuration changes.
 */
package flipboard.gui.board

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.BaseViewModel
import flipboard.activities.FlipboardActivity
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.space.SectionPageController
import unnamed.AccountDialogs
import unnamed.Logger
import unnamed.BottomNavController
import unnamed.BriefingLauncher
import unnamed.ExploreTabView
import unnamed.StartIntents
import unnamed.TabPageViewHolder
import unnamed.HomeCarouselPresenter
import unnamed.LocationHelper
import unnamed.NotificationsTabsView
import unnamed.PreferenceStore
import unnamed.ProfilePageView
import unnamed.SectionPageModel
import unnamed.UserCommsManager
import unnamed.Disposables
import unnamed.FirstLaunchExitHelper
import unnamed.SectionStateManager
import unnamed.sendContributorInvitation
import unnamed.UsageEvents
import unnamed.ViewHistoryTooltipHandler
import unnamed.LifecycleBinder

class HomeCarouselActivity : FlipboardActivity() {

    /**
     * SectionIdTarget extends SectionTarget, so createIntent handles it exactly like a plain
     * SectionTarget.
     */
    abstract class HomeCarouselDestination {
        class SectionIdTarget(sectionId: String) : SectionTarget(sectionId)

        class CreateBoardTarget : HomeCarouselDestination()

        class SearchTarget(val subTabId: String?) : HomeCarouselDestination()

        class NotificationsTarget(val subTabId: String?) : HomeCarouselDestination()

        class ProfileTarget : HomeCarouselDestination()

        open class SectionTarget(val sectionId: String) : HomeCarouselDestination()

        class TocTarget(val subTabId: String?) : HomeCarouselDestination()
    }

    companion object IntentFactory {
        /**
         * Maps the destination to two extras that are independent of each other, a carousel target
         * and a page index. For example, NotificationsTarget("x") gives a null carousel target,
         * page 3 and sub-tab "x". SectionIdTarget("abc") gives "section", section id "abc" and
         * page 0. A null destination gives a null target and page 0.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            fromLabel: String,
            destination: HomeCarouselDestination? = null,
            targetSectionId: String? = null,
        ): Intent {
            return Intent(context, HomeCarouselActivity::class.java).apply {
                putExtra(PARAM_FROM_LABEL, fromLabel)
                // CLEAR_TOP removes any activities above an existing instance of this activity in
                // the task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Only CreateBoardTarget and SectionTarget set a carousel target. Every other
                // destination still writes the key, with a null value.
                val homeCarouselTarget = when (destination) {
                    is HomeCarouselDestination.CreateBoardTarget -> "create_board"
                    is HomeCarouselDestination.SectionTarget -> {
                        putExtra(EXTRA_HOME_CAROUSEL_TARGET_SECTION_ID, destination.sectionId)
                        "section"
                    }
                    else -> null
                }
                putExtra(EXTRA_HOME_CAROUSEL_TARGET, homeCarouselTarget)
                // These indices are looked up in bottomNavUiPresenter.tabsByIndex by onNewIntent,
                // so they must match that map's keys. CreateBoardTarget, SectionTarget and null
                // all fall back to 0.
                val targetPage = when (destination) {
                    is HomeCarouselDestination.TocTarget -> {
                        putExtra(EXTRA_TARGET_SUB_TAB_ID, destination.subTabId)
                        1
                    }
                    is HomeCarouselDestination.NotificationsTarget -> {
                        putExtra(EXTRA_TARGET_SUB_TAB_ID, destination.subTabId)
                        3
                    }
                    is HomeCarouselDestination.ProfileTarget -> 4
                    is HomeCarouselDestination.SearchTarget -> {
                        putExtra(EXTRA_TARGET_SUB_TAB_ID, destination.subTabId)
                        2
                    }
                    else -> 0
                }
                putExtra(EXTRA_TARGET_PAGE_INDEX, targetPage)
                // This is separate from the destination. onCreate launches this section as its own
                // screen rather than scrolling the carousel to it.
                if (targetSectionId != null) {
                    putExtra(EXTRA_SECTION_ID_TO_OPEN_BUNDLE_KEY, targetSectionId)
                }
            }
        }

        private const val PARAM_FROM_LABEL = "flipboard_nav_from"

        const val EXTRA_HOME_CAROUSEL_TARGET = "extra_home_carousel_target"

        private const val EXTRA_HOME_CAROUSEL_TARGET_SECTION_ID = "extra_home_carousel_target_section_id"
        const val EXTRA_TARGET_PAGE_INDEX = "extra_target_page_index"
        private const val EXTRA_TARGET_SUB_TAB_ID = "extra_target_sub_tab_id"

        // Section to open once the carousel has been created
        private const val EXTRA_SECTION_ID_TO_OPEN_BUNDLE_KEY = "extra_section_id_to_open"
    }

    /**
     * Created lazily from the activity's view model store, so the same instance survives
     * recreation. obtainViewModel hands it to the base class.
     */
    internal val viewModel: HomeCarouselState by lazy {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(HomeCarouselState::class)
    }

    /**
     * Both presenters are assigned only in onCreate, after the first-launch branch. That branch
     * finishes and returns before either is set.
     */
    lateinit var bottomNavUiPresenter: BottomNavController
    private lateinit var homeCarouselPresenter: HomeCarouselPresenter

    /**
     * Both flags are set in onCreate and cleared in onPause, so they stay true at most until the
     * first pause.
     */
    private var fromFirstLaunch = false
    private var isFromStartup = false
    var activePageController: SectionPageController? = null

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the activity is started. The grant result is ignored.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun obtainViewModel(): BaseViewModel = viewModel

    /**
     * For the carousel tab, returns the items of the selected page controller. For the
     * notifications tab, returns the visible items of the current inner page. Returns null for any
     * other tab, or when no view holder is bound yet.
     */
    override fun getItemsOnPage(): List<FeedItem>? {
        when (val currentTab = bottomNavUiPresenter.currentTab.page) {
            is HomeCarouselPresenter -> {
                val adapter = currentTab.pagerAdapter
                return adapter.getPageController(adapter.selectedPosition)?.getItems()
            }
            is NotificationsTabsView -> {
                val viewPager = currentTab.viewPager
                // The pager's first child is cast to RecyclerView to find the view holder for the
                // current page. The result is null until that page is bound.
                val holder = (viewPager[0] as RecyclerView)
                    .findViewHolderForAdapterPosition(viewPager.currentItem) as TabPageViewHolder?
                if (holder != null) {
                    val layoutManager = holder.layoutManager
                    // The end index is one past the last visible item. With nothing laid out both
                    // positions are -1, which gives an empty list.
                    return holder.adapter.items.map { it.item }
                        .subList(maxOf(layoutManager.findFirstVisibleItemPosition(), 0), layoutManager.findLastVisibleItemPosition() + 1)
                        .toList()
                }
                return null
            }
            else -> return null
        }
    }

    /**
     * On the carousel, the screen name depends on the item type of the current page. The when has
     * no else, so FindMore and Favorite must cover every HomeCarouselItem.
     */
    public override fun getScreenName(): String? {
        when (val tab = bottomNavUiPresenter.currentTab.page) {
            is HomeCarouselPresenter -> {
                val pageItem = tab.viewPager.currentItem
                return when (tab.pagerAdapter.items[pageItem]) {
                    is HomeCarouselItem.FindMore -> "home_carousel_board_creation"
                    is HomeCarouselItem.Favorite -> "home_carousel_section"
                }
            }
            is SectionPageModel -> return "bottom_nav_page_toc"
            is ExploreTabView -> return "bottom_nav_page_search"
            is NotificationsTabsView -> return "bottom_nav_page_notifications"
            is ProfilePageView -> return "bottom_nav_page_profile"
        }
        // Reached for any tab page type not matched above.
        return "bottom_nav_page_unknown"
    }

    /**
     * For notifications, the section comes from SectionStateManager, keyed by the bound holder's
     * tabType. It is null when no holder is bound or tabType is null.
     */
    override fun getCurrentSection(): Section? {
        val tab = bottomNavUiPresenter.currentTab.page
        return when (tab) {
            is HomeCarouselPresenter -> tab.pagerAdapter.getSection(tab.viewPager.currentItem)
            is NotificationsTabsView -> {
                val viewPager = tab.viewPager
                val holder = (viewPager[0] as RecyclerView)
                    .findViewHolderForAdapterPosition(viewPager.currentItem) as TabPageViewHolder?
                holder?.tabType?.let { SectionStateManager.instance.getSection(it) }
            }
            else -> null
        }
    }

    /**
     * The presenter, pager and adapter are read before the request code is checked, so
     * homeCarouselPresenter must already be set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val carouselPresenter = homeCarouselPresenter
        val carouselView = carouselPresenter.viewPager
        val carouselAdapter = carouselPresenter.pagerAdapter

        // Handles only request 1338 with RESULT_OK. LocationHelper below still sees every result.
        if (requestCode == 1338) {
            if (resultCode == Activity.RESULT_OK) {
                data?.run {
                    // requireNotNull throws if the result has no magazine_id.
                    val magazineId = requireNotNull(getStringExtra("magazine_id"))
                    val shouldAddToHome = getBooleanExtra("add_to_home", false)
                    val magazineWasGroup = getBooleanExtra("magazine_was_group", false)
                    if (shouldAddToHome) {
                        // Jumps to the last page without animation, then scrolls to the page that
                        // indexOfSection returns for the magazine.
                        carouselView.setCurrentItem(carouselAdapter.lastIndex(), false)
                        carouselView.scrollToPage(carouselAdapter.indexOfSection(magazineId, true), null)
                    }
                    if (magazineWasGroup) {
                        // Invites contributors only if the magazine is already in the current
                        // user's magazine list. Otherwise nothing is sent.
                        val magazine = FlipboardManager.instance.currentUser.magazines.find { it.remoteid == magazineId }
                        if (magazine != null) {
                            sendContributorInvitation(
                                    carouselPresenter.activity, magazine.remoteid, magazine.title,
                                    null, null, "magazine_create")
                        }
                    }
                }
            }
        }

        LocationHelper.onActivityResult(this, requestCode, resultCode, "app_launch")
    }

    /**
     * Order matters. The first-launch exit comes first. The view model is filled from the intent
     * before the presenters that read it are built. Both presenters exist before setContentView
     * uses the nav view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isHomeActivity = true
        val from = intent.getStringExtra(PARAM_FROM_LABEL) ?: "unknown"
        fromFirstLaunch = intent.getBooleanExtra("from_first_launch", false)
        Logger.main.info("Is from first launch: $fromFirstLaunch")
        isFromStartup = from == "startup"
        // On first launch, either the briefing or the intro screen starts. This activity finishes
        // and returns before any presenter or view exists.
        if (FlipboardManager.isFirstLaunch()) {
            if (FlipboardManager.instance.isBriefingPlus()) {
                BriefingLauncher.openBriefing(this, from, "briefing_plus_unknown")
            } else {
                PreferenceStore.preferences().edit().putBoolean("show_firstlaunch_smartlink_message", true).apply()
                val introActivity = StartIntents.create(this, from)
                // All of this intent's extras, including the targets, are forwarded to the intro
                // screen.
                introActivity.putExtras(intent)
                startActivity(introActivity)
            }
            finish()
            return
        }
        viewModel.let {
            // The view model outlives recreation, so this copy runs once per view model. Removing
            // each extra keeps a later read of the intent from replaying the target.
            if (!it.initialized) {
                it.initialized = true
                it.targetPageIndex = intent.getIntExtra(EXTRA_TARGET_PAGE_INDEX, 0)
                intent.removeExtra(EXTRA_TARGET_PAGE_INDEX)
                it.homeCarouselTarget = intent.getStringExtra(EXTRA_HOME_CAROUSEL_TARGET)
                intent.removeExtra(EXTRA_HOME_CAROUSEL_TARGET)
                it.targetSectionId = intent.getStringExtra(EXTRA_HOME_CAROUSEL_TARGET_SECTION_ID)
                intent.removeExtra(EXTRA_HOME_CAROUSEL_TARGET_SECTION_ID)
            }
        }

        homeCarouselPresenter = HomeCarouselPresenter(this, viewModel, savedInstanceState)

        // Unlike the extras above, the sub-tab is read on every creation and is not removed here.
        val targetSubTab = intent.getStringExtra(EXTRA_TARGET_SUB_TAB_ID)
        bottomNavUiPresenter = BottomNavController(this, viewModel, homeCarouselPresenter, targetSubTab, from)
        setContentView(bottomNavUiPresenter.navView)

        manuallyHandleOnBackPress = false
        // The back-press listener is registered after the views exist, since it is built with this
        // activity.
        registerOnBackPressedListener(ViewHistoryTooltipHandler(this))

        val launchFrom = intent.getStringExtra("launch_from")
        intent.removeExtra("launch_from")
        // Special handling for the Android widget
        if (launchFrom == "widget") {
            UsageEvents.submitWidgetTap(intent, "auth/flipboard/coverstories", null, null)
        }

        // If the user's account wants to be refreshed, do that now.
        val account = FlipboardManager.instance.currentUser
        val now = System.currentTimeMillis()
        // Syncs the account only when shouldRefresh says the current wall-clock time calls for it.
        if (account.shouldRefresh(now)) {
            account.sync()
        }

        // Read and then removed, so the section opens once. It launches on top of the carousel
        // after the content view is set.
        val sectionIdToOpenFromGcmOrDeeplink = intent.getStringExtra(EXTRA_SECTION_ID_TO_OPEN_BUNDLE_KEY)
        intent.removeExtra(EXTRA_SECTION_ID_TO_OPEN_BUNDLE_KEY)
        if (sectionIdToOpenFromGcmOrDeeplink != null) {
            SectionFragmentBuilder.fromSectionId(sectionIdToOpenFromGcmOrDeeplink).launch(this, from)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * This method does not call setIntent, so the removals apply only to the incoming intent. A
     * missing page index becomes 0.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val targetPage = intent.getIntExtra(EXTRA_TARGET_PAGE_INDEX, 0)
        intent.removeExtra(EXTRA_TARGET_PAGE_INDEX)
        val targetSubTab = intent.getStringExtra(EXTRA_TARGET_SUB_TAB_ID)
        intent.removeExtra(EXTRA_TARGET_SUB_TAB_ID)
        val viewId = intent.getStringExtra(PARAM_FROM_LABEL)
        intent.removeExtra(PARAM_FROM_LABEL)

        // The bottom nav may not exist if onCreate left through the first-launch branch. An index
        // with no entry in tabsByIndex is ignored.
        if (::bottomNavUiPresenter.isInitialized) {
            val tab = bottomNavUiPresenter.tabsByIndex[targetPage]
            if (tab != null) {
                bottomNavUiPresenter.selectTab(targetPage, tab, false, targetSubTab, viewId)
            }
        }
    }

    override fun onPause() {
        // Cleared before super.onPause, so the first-launch and startup state applies only until
        // the first pause.
        fromFirstLaunch = false
        isFromStartup = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        AccountDialogs.maybeShowRateMe()

        // Posted to the content view, so the dialogs run after the current resume pass finishes.
        findViewById<View>(android.R.id.content).post { FirstLaunchExitHelper.showFirstLaunchDialogs(this) }

        // The subscription is kept through Disposables.add. Each resume subscribes again.
        Disposables.add(
            LifecycleBinder.bindToActivity(UserCommsManager.seenSubject.subject, this)
                .subscribe { tipId ->
                    when (tipId) {
                        "follow_tab_tip_id" -> {
                            // Only the "follow_tab_tip_id" tip is acted on, anchored to the home
                            // tab's root view. Other ids are ignored.
                            UserCommsManager.show(
                                this,
                                "follow_tab_tip_id",
                                bottomNavUiPresenter.homeTab.item.root
                            )
                        }
                    }
                }
        )
    }

    /**
     * Runs after fragments have resumed. The pending action runs once and is then cleared. If it
     * throws, it is not cleared.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        val presenter = homeCarouselPresenter
        presenter.pendingAction?.invoke()
        presenter.pendingAction = null
    }

    /**
     * Records the current carousel section's remote id, or null, together with an elapsedRealtime
     * timestamp. That clock counts from boot and does not jump with wall-clock changes.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val presenter = homeCarouselPresenter
        val adapter = presenter.pagerAdapter
        val section = adapter.getSection(presenter.viewPager.currentItem)
        outState.putString("saved_section_id", section?.tocSection?.remoteid)
        outState.putLong("saved_section_id_timestamp", SystemClock.elapsedRealtime())

        val position = adapter.selectedPosition
        val sectionPresenter = adapter.getPageController(position)
        // The selected page's own state is saved only when a controller exists and does not ask to
        // skip saving.
        if (sectionPresenter != null && !sectionPresenter.shouldSkipStateSave()) {
            outState.putBundle("section_presenter", sectionPresenter.saveState())
            outState.putInt("section_presenter_page", position)
        }
    }

    /**
     * Lives in the activity's view model store and is passed to both presenters. It holds the
     * navigation targets plus the filter, sort, toggle, mark and expansion state for
     * SectionPageModel.
     */
    class HomeCarouselState : BaseViewModel(), SectionPageModel.State {
        private var marked = false
        var homeCarouselTarget: String? = null
        var targetSectionId: String? = null
        var targetPageIndex = 0
        private var toggled = false
        /**
         * Set by onCreate the first time, so the intent targets are copied into this model only
         * once.
         */
        var initialized = false
        /**
         * The three maps are returned by reference from their accessors, so callers change this
         * state directly. LinkedHashMap keeps entries in insertion order.
         */
        private val pageStates = LinkedHashMap<String, Any>()
        /**
         * The same key is returned for every instance.
         */
        private val stateKey = "home_carousel"
        private val groupStates = LinkedHashMap<String, Any>()
        private val itemStates = LinkedHashMap<String, Any>()
        /**
         * The defaults are no filter, empty filter text and the user-defined sort order.
         */
        private var filter = SectionPageModel.Filter.ALL
        private var filterText: CharSequence = ""
        private var sortOrder = SectionPageModel.SortOrder.USER_DEFINED

        override fun isMarked(): Boolean = marked

        override fun isToggled(): Boolean = toggled

        override fun itemStates(): LinkedHashMap<String, Any> = itemStates

        override fun mark() {
            marked = true
        }

        override fun groupStates(): LinkedHashMap<String, Any> = groupStates

        override fun setSortOrder(sortOrder: SectionPageModel.SortOrder) {
            this.sortOrder = sortOrder
        }

        override fun pageStates(): LinkedHashMap<String, Any> = pageStates

        override fun filterText(): CharSequence = filterText

        override fun sortOrder(): SectionPageModel.SortOrder = sortOrder

        override fun stateKey(): String = stateKey

        override fun setFilterText(filterText: CharSequence) {
            this.filterText = filterText
        }

        override fun setFilter(filter: SectionPageModel.Filter) {
            this.filter = filter
        }

        override fun filter(): SectionPageModel.Filter = filter

        override fun setToggled(toggled: Boolean) {
            this.toggled = toggled
        }
    }
}
