/*
 * Drives the home carousel: it inflates the pager layout, restores the last section and page state
 * when the saved bundle is recent enough, loads favorites into the pager adapter and follows
 * favorites and feed events while the activity lives. Selecting or deselecting the carousel
 * toggles the active state of the current page's presenter. Back press first scrolls that
 * presenter to its top and then returns to the first page. Board creation either prompts an
 * anonymous user to log in, opens a custom-feeds or custom-magazine screen, or creates a board and
 * adds it to favorites. That last path records the board in newlyAddedSection, which
 * scrollToNewlyAddedSection consumes later to page over to it.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import com.flipboard.composeBridge.ComposeBridgeActivity
import io.reactivex.rxjava3.disposables.Disposable
import flipboard.core.R
import flipboard.createMagazine.CreateCustomMagazineActivity
import flipboard.gui.HomeCarouselViewPager
import flipboard.gui.board.BoardTopicCustomizer
import flipboard.gui.board.BoardsRecyclerView
import flipboard.gui.board.FavoritesReorderSheet
import flipboard.gui.board.HomeCarouselActivity
import flipboard.gui.board.HomeCarouselPagerAdapter
import flipboard.gui.board.SlidingTitleLayout
import flipboard.io.FavoritesEvent
import flipboard.io.FavoritesManager
import flipboard.io.FavoritesResponseHandler
import flipboard.model.BoardsResponse
import flipboard.model.TocSection
import flipboard.model.TopicInfo
import flipboard.model.flapresponse.FavoritesResponse
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import java.util.Calendar
import java.util.Objects

class HomeCarouselPresenter(
    val activity: HomeCarouselActivity,
    state: HomeCarouselActivity.HomeCarouselState,
    bundle: Bundle?
) : Page {
    /**
     * Inflated with a null parent in init, so the layout root's own layout params are not applied;
     * the lint warning for that is suppressed.
     */
    @SuppressLint("InflateParams")
    val rootView: View
    val viewPager: HomeCarouselViewPager
    val headerWrapper: View
    val titleSlider: SlidingTitleLayout
    val pagerAdapter: HomeCarouselPagerAdapter
    val editHomeButton: View
    var isTooltipEligible = false
    /**
     * Read by toggleTooltip: when true, the tooltip mark is cleared and the search tooltip may
     * show; when false, isTooltipShown is set instead.
     */
    var isPendingRefresh = false
    /**
     * Set by toggleTooltip while no refresh is pending; scrollToNewlyAddedSection calls
     * toggleTooltip again whenever this is set.
     */
    var isTooltipShown = false
    var subscription: Disposable? = null
    /**
     * Written only after a created board is added to favorites; scrollToNewlyAddedSection reads it
     * and clears it.
     */
    var newlyAddedSection: NewlyAddedSection? = null
    /**
     * Guards onSelected and onDeselected, so entry logging and presenter activation run once per
     * transition rather than on every call.
     */
    var isEntered = false
    /** Run once by the activity when its fragments resume, then cleared. */
    var pendingAction: (() -> Unit)? = null

    /**
     * Equality and hash cover both fields; canPersonalize decides whether the topic customizer
     * opens after scrolling to the board.
     */
    class NewlyAddedSection(val remoteId: String, val canPersonalize: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NewlyAddedSection) return false

            if (remoteId != other.remoteId) return false
            if (canPersonalize != other.canPersonalize) return false

            return true
        }

        override fun hashCode(): Int {
            var result = remoteId.hashCode()
            result = 31 * result + canPersonalize.hashCode()
            return result
        }

        override fun toString(): String {
            return "NewlyAddedSection(remoteId=$remoteId, canPersonalize=$canPersonalize)"
        }
    }

    companion object {
        /**
         * The saved timestamp is compared against SystemClock.elapsedRealtime(), so whoever writes
         * this bundle must store it in that clock.
         */
        private const val KEY_SAVED_SECTION_ID = "saved_section_id"
        private const val KEY_SAVED_SECTION_ID_TIMESTAMP = "saved_section_id_timestamp"

        /**
         * Shared by all presenter instances, in elapsedRealtime millis. Because it starts at 0,
         * the first fetch happens only once the device has been up for more than 15 minutes.
         */
        @JvmField
        var lastFavoritesFetchMillis: Long = 0

        /** Reloads favorites in the background and hands them to the carousel on the main thread. */
        @JvmStatic
        @JvmOverloads
        fun loadCarouselSections(
            presenter: HomeCarouselPresenter,
            sectionId: String? = null,
            supplier: (() -> Unit)? = null
        ) {
            (
                FavoritesManager.loadFavorites().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { result ->
                        presenter.pagerAdapter.setFavorites(result.favorites)
                        // Pages to the requested section without animation only when the index is
                        // non-negative; otherwise the current page is kept.
                        sectionId?.let { presenter.pagerAdapter.indexOfSection(it, false) }?.takeIf { it >= 0 }
                            ?.let { presenter.viewPager.setCurrentItem(it, false) }
                        // Runs after the favorites are set and any paging is done, so the supplier
                        // sees the updated adapter.
                        supplier?.invoke()
                    }
                    .doOnError(ErrorLogger)
            ).subscribeQuietly()
        }
    }

    /**
     * The views must be looked up before the adapter is built, because the adapter's constructor
     * takes viewPager and titleSlider.
     */
    init {
        rootView = LayoutInflater.from(activity).inflate(R.layout.home_carousel, null)
        viewPager = rootView.findViewById(R.id.home_carousel_viewpager)
        headerWrapper = rootView.findViewById(R.id.home_carousel_header_wrapper)
        titleSlider = rootView.findViewById(R.id.home_carousel_title_slider)
        editHomeButton = rootView.findViewById(R.id.home_carousel_header_edit_home)
        var savedSectionId: String? = null
        var pendingPage: Pair<Int, Bundle>? = null
        if (bundle != null) {
            val timestamp = bundle.getLong(KEY_SAVED_SECTION_ID_TIMESTAMP)
            // A missing timestamp reads as 0, so the age becomes the device uptime. With a limit
            // of 300 seconds, a bundle saved 250 000 ms earlier is restored and one saved 400 000
            // ms earlier is ignored.
            if (SystemClock.elapsedRealtime() - timestamp < ConfigLoader.getConfig().MaxStateRestoreAgeSeconds * 1000L) {
                savedSectionId = bundle.getString(KEY_SAVED_SECTION_ID)
                val sectionBundle = bundle.getBundle("section_presenter")
                // Page state is restored only when a section_presenter bundle exists; it is paired
                // with the saved page index and handed to the adapter as pendingState.
                if (sectionBundle != null) {
                    pendingPage = Pair(
                        bundle.getInt("section_presenter_page"),
                        sectionBundle
                    )
                }
            }
        }
        // The last callback reads pagerAdapter only when invoked, after this assignment has
        // finished. It sets the activity's active page controller to the selected page's
        // controller, or to null when deselected.
        pagerAdapter = HomeCarouselPagerAdapter(
            activity, state, viewPager, titleSlider,
            ViewFadeAction(
                1, this, HomeCarouselPresenter::class.java, "onScrollPositionChanged",
                "onScrollPositionChanged(F)V", 0
            ),
            MenuActionHandler(this, 0),
            { selected -> activity.activePageController = if (selected) pagerAdapter.getPageController(pagerAdapter.selectedPosition) else null }
        )
        pagerAdapter.pendingState = pendingPage
        viewPager.adapter = pagerAdapter
        viewPager.pageMargin =
            activity.resources.getDimensionPixelOffset(R.dimen.item_space)
        // The gap between pages is filled with the theme's default background colour.
        val pageMarginDividerColor = ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, activity)
        viewPager.setPageMarginDrawable((ColorDrawable(pageMarginDividerColor)))
        editHomeButton.setOnClickListener { FavoritesReorderSheet(activity, UsageEvent.MethodEventData.home_carousel, null).show() }
        // Posted to the view's queue, so loading starts after init returns. A "section" target
        // pages to state.targetSectionId, any other target to the restored section id.
        // "create_board" jumps to the last page once loading is done.
        rootView.post {
            val target = state.homeCarouselTarget
            loadCarouselSections(this, if (target == "section") state.targetSectionId else savedSectionId) {
                if (target == "create_board") viewPager.currentItem = pagerAdapter.lastIndex()
            }
        }
        val account = FlipboardManager.instance.currentUser
        // Feed action results for the current user show feedback on rootView; this subscription is
        // bound to the activity through LifecycleBinder.
        LifecycleBinder.bindToActivity(
            account.feedActionEvents.subject, activity
        ).subscribe(LambdaConsumerObserver(
            FeedbackResultConsumer<AppUser.FeedActionResult>(
                rootView,
                activity,
                account
            )
        ))
        // Each favorites event is handed to ResultConsumer together with this presenter, also
        // bound to the activity.
        LifecycleBinder.bindToActivity(
            FavoritesManager.events.subject, activity
        )
            .subscribe(LambdaConsumerObserver<FavoritesEvent>(ResultConsumer<FavoritesEvent>(this)))
        val currentMillis = SystemClock.elapsedRealtime()
        val timeSinceLastFetch = currentMillis - lastFavoritesFetchMillis
        // The API refresh runs at most once per 15 minutes across all presenters. For example, a
        // last fetch at 1 000 000 ms and now at 1 600 000 ms gives 600 000 ms, below 900 000, so
        // it is skipped.
        if (timeSinceLastFetch > 15 * DateUtils.MINUTE_IN_MILLIS) {
            // The stamp below is updated only for logged-in users, so anonymous users are checked
            // again on every presenter created.
            if (FlipboardManager.instance.currentUser.isLoggedIn()) {
                if (FlipboardManager.instance.currentUser.isLoggedIn()) {
                    val apiClient = FlipboardManager.instance.apiClient.getService()
                    val favoritesVersion = FavoritesManager.storedVersion()
                    val calendar = Calendar.getInstance()
                    val now = calendar.timeInMillis
                    // The second argument is local wall time in seconds: UTC millis plus the zone
                    // offset at that instant, divided by 1000. For example, 1 700 000 000 000 ms
                    // at an offset of +3 600 000 ms gives 1 700 003 600.
                    val callToFavorites: Observable<FavoritesResponse> = apiClient.getCarouselFavorites(
                        favoritesVersion,
                        (now + calendar.timeZone.getOffset(now)).div(1000)
                    )
                    (
                        callToFavorites.subscribeOn(Schedulers.io())
                            .doOnNext(FavoritesResponseHandler)
                    ).subscribeQuietly()
                }
                lastFavoritesFetchMillis = currentMillis
            }
        }
        viewPager.addOnPageChangeListener(HomeCarouselPageListener(this, state))
        // Lifecycle updates that pass EntryTypePredicate for this presenter go to
        // BoardEventConsumer while the activity lives.
        LifecycleBinder.bindToActivity(
            ActivityLifecycleTracker.instance.updates.filter(EntryTypePredicate(this))
                .doOnNext(BoardEventConsumer(this)),
            activity
        )
            .subscribe()
    }

    override fun getView(): View = rootView

    /**
     * Only the first call after a deselect does anything: it logs home_carousel_enter with the
     * source and activates the selected page's presenter.
     */
    override fun onSelected(name: String?, source: String?) {
        if (!isEntered) {
            isEntered = true
            val extras = BundleUtils.bundleOf("source", source)
            FlipboardManager.instance.analytics.logEvent("home_carousel_enter", extras)
            pagerAdapter.isCurrentSelected = true
            val currentPresenter = pagerAdapter.getPageController(pagerAdapter.selectedPosition)
            if (currentPresenter != null) {
                currentPresenter.setActive(true, false)
            }
        }
    }

    /**
     * Acts only while entered; it deactivates the selected page's presenter and marks the adapter
     * as not selected.
     */
    override fun onDeselected() {
        if (isEntered) {
            isEntered = false
            pagerAdapter.isCurrentSelected = false
            val currentPresenter = pagerAdapter.getPageController(pagerAdapter.selectedPosition)
            if (currentPresenter != null) {
                currentPresenter.setActive(false, false)
            }
        }
    }

    /**
     * Consumes back in two steps: first it scrolls the current section to its top, then it moves
     * to page 0. It returns false only when already at the top of page 0, leaving the press to the
     * caller.
     */
    fun handleBackPress(): Boolean {
        val sectionPresenter = pagerAdapter.getPageController(pagerAdapter.selectedPosition)
        if (sectionPresenter != null && !sectionPresenter.isAtTop()) {
            sectionPresenter.scrollToTop(true)
            return true
        }

        if (viewPager.currentItem != 0) {
            viewPager.currentItem = 0
            return true
        }
        return false
    }

    fun createBoard(topicInfo: TopicInfo) {
        // Anonymous users get only a prompt whose continue button is handled by
        // CreateBoardLoginPrompt with the same topic; nothing is created here.
        if (LoginNavigator.needsLogin()) {
            val type = UsageEvent.EventDataType.create_account
            val method = UsageEvent.MethodEventData.anonymous_user
            UsageEvent.create(UsageEvent.EventAction.hint, UsageEvent.EventCategory.general)
                .set(UsageEvent.CommonEventData.type, type)
                .set(UsageEvent.CommonEventData.method, method)
                .submit()

            val titleStringId = R.string.create_account_prompt_title
            val descriptionStringId = R.string.create_account_prompt_smart_magazines
            val title: CharSequence = activity.getString(titleStringId)
            val description: CharSequence = activity.getString(descriptionStringId)
            val builder = MessageDialogHelper.createDialog(activity, title, description)
            builder.dialog.behavior.skipCollapsed = true
            builder.dialog.setCancelable(true)
            builder.setPrimaryButtonFromResource(R.string.continue_button, CreateBoardLoginPrompt(this, topicInfo))
            builder.setDismissButtonFromResource(R.string.not_now_button)
            builder.show()
            return
        }
        // Custom boards open the custom-feeds screen when that preference is on. Otherwise they
        // open the magazine creator prefilled as a public board with add_to_home set. Either way,
        // no board is created by this method.
        if (topicInfo is BoardsRecyclerView.CustomBoardInfo) {
            if (PreferenceStore.preferences().getBoolean("pref_key_enable_custom_feeds_features", false)) {
                activity.startActivity(ComposeBridgeActivity.createIntent(activity, PresenterType.CustomFeeds).putExtra("extra_nav_from", "home_carousel"))
            } else {
                val visibility: MagazineVisibility? = MagazineVisibility.publicMagazine
                val intent = Intent(activity, CreateCustomMagazineActivity::class.java)
                intent.putExtra("magazine_type", CreateCustomMagazineActivity.MagazineType.Board.key)
                intent.putExtra("add_to_home", true)
                intent.putExtra("extra_nav_from", "home_carousel")
                intent.putExtra("rootTopicId", null as String?)
                intent.putExtra("title", null as String?)
                intent.putExtra("extra_section_id", topicInfo.remoteid)
                if (visibility != null) {
                    intent.putExtra("extra_prefill_magazine_visibility", visibility.key)
                }
                activity.startActivityForResultInternal(intent, 1338, null, null)
                // Passing 0 for both animations shows the creator without an enter or exit
                // transition.
                activity.overridePendingTransition(0, 0)
            }
            return
        }
        // The loading dialog stays up until the chain terminates; DismissTask closes it after
        // success or error alike.
        val loadingDialog = ProgressDialogFragment()
        loadingDialog.setMessage(R.string.loading)
        loadingDialog.show(activity, "creating_board")
        val boardObservable: Observable<Section>
        // Topics are created on the server and the first result becomes the section. An empty
        // results list makes first() throw, which reaches the error handler as a failure. The root
        // topic is stored on the section so the follow step below can find it.
        if (topicInfo.isTopic()) {
            val apiClient = FlipboardManager.instance.apiClient.getService()
            boardObservable = apiClient.createBoardWithTopic(
                topicInfo.title,
                topicInfo.remoteid,
                listOf(topicInfo.remoteid)
            )
                .map { response: BoardsResponse -> Section(response.results.first()) }
                .doOnNext({ section: Section ->
                    section.meta.rootTopic = topicInfo.remoteid
                    val account = FlipboardManager.instance.currentUser
                    val tocSection: TocSection = section.tocSection
                    val remoteId = tocSection.remoteid
                    // Announces the new section on the user event bus and tracks success with 1;
                    // the error path below tracks failure with 0.
                    AppUser.eventBus.subject.onNext(SectionAddedEvent(account, remoteId))
                    BoardUsageTracker.track(
                        "topical_board",
                        1,
                        "home_carousel",
                        tocSection
                    )
                })
                .doOnError {
                    BoardUsageTracker.track(
                        "topical_board",
                        0,
                        "home_carousel",
                        null
                    )
                }
        } else {
            // Other entries are wrapped locally without a server call; requireNonNull rejects a
            // null remoteid.
            boardObservable = Observable.just(
                Section(
                    false,
                    Objects.requireNonNull<String>(topicInfo.remoteid),
                    "board",
                    topicInfo.title,
                    topicInfo.service,
                    null
                )
            )
        }

        (
            boardObservable.subscribeOn(Schedulers.io())
                .flatMap({ section: Section ->
                    UsageEvent.create(
                        UsageEvent.EventAction.exit,
                        UsageEvent.EventCategory.firstlaunch
                    )
                        .set(
                            UsageEvent.CommonEventData.type,
                            UsageEvent.EventDataType.category_selector
                        )
                        .set(
                            UsageEvent.CommonEventData.method,
                            if (FlipboardManager.instance.currentUser.isLoggedIn())
                                if (!FlipboardManager.instance.currentUser.isLoggedIn())
                                    UsageEvent.MethodEventData.anonymous_user
                                else
                                    UsageEvent.MethodEventData.existing_user
                            else UsageEvent.MethodEventData.unknown)
                        .set(
                            UsageEvent.CommonEventData.nav_from,
                            if (OnboardingPrefs.hasCompletedOnboarding()) "home_carousel" else "firstlaunch")
                        .set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
                        .set(UsageEvent.CommonEventData.success, 1)
                        .submit()

                    // Only boards made from a topic carry a root topic; that topic is then
                    // followed unless it is already followed.
                    val rootTopicId = section.meta.rootTopic
                    if (rootTopicId != null) {
                        val rootTopic = FlipboardManager.instance.currentUser.findSection(rootTopicId)
                        if (rootTopic != null && !rootTopic.isFollowed()) {
                            FlipboardManager.instance.currentUser.followSection(rootTopic, "find_your_passion", null, null, null)
                        }
                    }
                    // The chain's result is the favorites addition; newlyAddedSection is recorded
                    // only after that addition emits.
                    FavoritesManager.addFavorite(section, "board_creation")
                        .doOnNext(
                            { newlyAddedSection = NewlyAddedSection(section.tocSection.remoteid, section.isCustomizable()) })
                }, Int.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(DismissTask(loadingDialog))
                .doOnError { throwable ->
                    if (throwable is InvalidStateError) {
                        // This error gets showFavoritesFullAlert, whose callback runs createBoard
                        // again with the same topic.
                        showFavoritesFullAlert(activity, topicInfo.title) { createBoard(topicInfo) }
                    } else {
                        // Any other error shows a generic try-again dialog and prints the stack
                        // trace.
                        ConfirmDialogFragment().apply {
                            setTitle(R.string.compose_upload_failed_title)
                            setMessage(R.string.please_try_again_later)
                            show(this@HomeCarouselPresenter.activity, "error_creating_board")
                        }
                        throwable.printStackTrace()
                    }
                }
        ).subscribeQuietly()
    }

    /** After favorites reload: pages over to the board just added and, for a topic board, offers to personalize it. */
    fun scrollToNewlyAddedSection() {
        // Cleared before scrolling, so a second call does nothing. It jumps to the last page
        // without animation, then scrolls to the added board. The callback opens the customizer
        // only if canPersonalize is set and the page reached holds a section.
        newlyAddedSection?.let { added ->
            newlyAddedSection = null
            viewPager.setCurrentItem(pagerAdapter.lastIndex(), false)
            viewPager.scrollToPage(pagerAdapter.indexOfSection(added.remoteId, true)) {
                val section = pagerAdapter.getSection(viewPager.currentItem)
                if (added.canPersonalize && section != null) {
                    BoardTopicCustomizer.showWithDefaults(activity, section, UsageEvent.MethodEventData.personalize, "home_carousel")
                }
            }
        }
        // A tooltip marked earlier by toggleTooltip is evaluated again here.
        if (isTooltipShown) {
            toggleTooltip()
        }
    }

    fun toggleTooltip() {
        // Works in two phases: without a pending refresh it only marks the tooltip as wanted. With
        // one, it clears the mark and shows the search-topics tooltip, anchored to the selected
        // title, only when there are no favorites.
        if (isPendingRefresh) {
            isTooltipShown = false
            if (FavoritesManager.favoriteCount == 0) {
                val anchor = titleSlider.getCurrentSelected()
                val onDismiss = TooltipOrMessagesTask(0)
                UserCommsManager.show(
                    activity, "search_more_topics_tooltip", anchor, null,
                    null, { onDismiss.invoke() }
                )
            }
        } else {
            isTooltipShown = true
        }
    }
}
