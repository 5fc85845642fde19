/*
 * Presents a bottom sheet where the user picks topics for a board or for the For You section, then
 * saves only what changed. Launcher.show builds a customizer and a BottomSheetDialog sized to the
 * activity content, and keeps the button row pinned while the sheet slides. Custom feeds go to a
 * separate activity when a preference enables it. The init block fills the header and chooses a
 * grid or list layout. It starts the topic loads and wires a debounced search. Selection changes
 * replace selectedTopics, and collectSubsectionsToChange compares them with initialTopics to
 * enable the done button. onCustomizeSaved sends the personalization changes or a board update or
 * create request, then waits through SyncWaiter for a user sync before showing a toast and
 * refreshing the section.
 */
package flipboard.gui.board

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.graphics.Point
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.flipboard.composeBridge.ComposeBridgeActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.FLSearchEditText
import flipboard.gui.IconButton
import flipboard.io.TopicFollowing
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import flipboard.model.BoardsResponse
import flipboard.model.FeedItemStream
import flipboard.model.SearchResultStream
import flipboard.model.TopicInfo
import flipboard.service.Section
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.AppUser
import flipboard.toolbox.usage.UsageEvent
import unnamed.ConfigLoader
import unnamed.BackPressedHandlerProvider
import unnamed.BoardEditTracker
import unnamed.BoardUsageTracker
import unnamed.PresenterType
import unnamed.TopicPersonalizeClickListener
import unnamed.FollowingTopicsLoader
import unnamed.PersonalizeSectionsCallable
import unnamed.IntentExtras
import unnamed.LoadingFinishedAction
import unnamed.MaestraClickListener
import unnamed.RecommendedSectionsConsumer
import unnamed.NavBackClickListener
import unnamed.PreferenceStore
import unnamed.RelatedTopicsConsumer
import unnamed.SaveFinishedAction
import unnamed.ScreenMetrics
import unnamed.SearchFocusChangeListener
import unnamed.SearchResultsConsumer
import unnamed.SectionAddedEvent
import unnamed.DialogDismissListener
import unnamed.DiscardChangesClickListener
import unnamed.SheetShowListener
import unnamed.StreamConsumer
import unnamed.StringFormatter
import com.jakewharton.rxbinding4.widget.textChanges
import unnamed.TopicSpanSizeLookup
import unnamed.UiUtils
import unnamed.subscribeQuietly
import unnamed.UsageEvents
import unnamed.ViewDimensions
import java.util.ArrayList
import java.util.HashMap

/**
 * positiveButtonTitle and negativeButtonTitle are string resource ids, read only in init as the
 * labels of the done button and the header cancel button.
 */
class BoardTopicCustomizer(
    val section: Section,
    val activity: FlipboardActivity,
    val methodEventData: UsageEvent.MethodEventData?,
    val navFrom: String?,
    positiveButtonTitle: Int,
    negativeButtonTitle: Int,
) {
    companion object Launcher {
        /**
         * Calls show with the save and cancel labels; onDismiss defaults to doing nothing.
         */
        fun showWithDefaults(
            activity: FlipboardActivity,
            section: Section,
            methodEventData: UsageEvent.MethodEventData,
            navFrom: String?,
            onDismiss: (Boolean) -> Unit = {},
        ) =
            show(
                activity,
                section,
                methodEventData,
                navFrom,
                R.string.save_changes_button_title,
                R.string.cancel_button,
                onDismiss
            )

        /**
         * The content view height is read before the dialog exists and drives every size used
         * here. For example, a height of 1800 gives a peekHeight of 1200 and a slideDistance of
         * 600.
         */
        fun show(
            activity: FlipboardActivity,
            section: Section,
            methodEventData: UsageEvent.MethodEventData,
            navFrom: String?,
            positiveButtonTitle: Int,
            negativeButtonTitle: Int,
            onDismiss: (Boolean) -> Unit,
        ) {
            // For Custom Feeds use the new Compose Bridge Activity
            if (section.isCustomFeed() && PreferenceStore.preferences().getBoolean("pref_key_enable_custom_feeds_features", false)) {
                // This route returns before any dialog is built, so onDismiss is not called and no
                // open event is tracked.
                startComposeBridgeCustomFeedActivity(activity, section, navFrom)
                return
            }
            val customizer = BoardTopicCustomizer(section, activity, methodEventData, navFrom, positiveButtonTitle, negativeButtonTitle)
            val bottomSheetDialog = BottomSheetDialog(activity)

            val height = activity.findViewById<View>(android.R.id.content).height
            val peekHeight = (height * 2f / 3f).toInt()
            val slideDistance = height - peekHeight
            // Reading value resolves the lazy dimension once, and the same number is shared by the
            // slide callback and the show listener.
            val bottomButtonsHeight = customizer.bottomButtonsHeight.value
            bottomSheetDialog.behavior.peekHeight = peekHeight

            val behavior = bottomSheetDialog.behavior
            val buttonsContainer = customizer.buttonsContainer
            // Keeps the bottom buttons at the lower edge of the visible part of the sheet while it slides
            val slideCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                // With height 1800, buttons 150 and range 600: slideOffset 1 (expanded) gives y
                // 1650, and slideOffset 0 (peeked) gives 1050, the bottom of the 1200 px peek
                // minus the buttons. Negative offsets while hiding clamp to 0, which keeps y at
                // 1050.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    val expandedY = (height - bottomButtonsHeight).toFloat()
                    val range = slideDistance.toFloat()
                    buttonsContainer.y = expandedY - (1f - slideOffset).coerceIn(0f, 1f) * range
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {}
            }
            behavior.addBottomSheetCallback(slideCallback)

            // The show listener receives the same height values as the slide callback, so both
            // place the buttons from one set of numbers.
            bottomSheetDialog.setOnShowListener(
                SheetShowListener(buttonsContainer, height, bottomButtonsHeight, slideDistance)
            )
            bottomSheetDialog.setOnDismissListener(DialogDismissListener(onDismiss, customizer))
            // The root view gets the full content height, so the expanded sheet can fill the
            // screen while only two thirds show at peek.
            bottomSheetDialog.setContentView(
                customizer.rootView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
            )
            // This is assigned before show() so the customizer's listeners can reach the dialog
            // from its first frame.
            customizer.bottomSheetDialog = bottomSheetDialog
            bottomSheetDialog.show()
            // The open event reports the subsections the section has before any edit.
            BoardEditTracker.trackOpened(section, navFrom, section.tocSection.subsections)
        }

        private fun startComposeBridgeCustomFeedActivity(
            activity: FlipboardActivity,
            section: Section,
            navFrom: String?
        ) {
            val intent = ComposeBridgeActivity.createIntent(activity, PresenterType.CustomFeeds)
            IntentExtras.putSection(intent, section)
            intent.putExtra("extra_nav_from", navFrom)
            activity.startActivity(intent)
        }
    }

    /**
     * When null, onCustomizeSaved creates a new board instead of updating one. The response
     * handler also checks it to decide whether a board was just created.
     */
    var boardRemoteId: String? = null
    /**
     * On board creation this id is placed first in the topic list and removed from the added ids,
     * so it appears only once.
     */
    var sourceTopicId: String? = null
    /**
     * Set to true only when a board response contains a section, and reported as 1 or 0 by
     * trackExitingEditMode.
     */
    var success = false
    var isBoardCreated = false
    var pendingRequest: Disposable? = null
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * The view is inflated without a parent, and its layout params come later from setContentView
     * in show.
     */
    @SuppressLint("InflateParams")
    val rootView: View = LayoutInflater.from(activity)
        .inflate(R.layout.board_topic_customize_view, null)
    val topicsPicker: TopicPickerCloud = rootView.findViewById(R.id.topic_customize_picker)
    val searchEditText: FLSearchEditText = rootView.findViewById(R.id.topic_customize_search_bar)
    val searchButton: View = rootView.findViewById(R.id.topic_customize_search_icon)
    val cancel: View = rootView.findViewById(R.id.topic_customize_nav_back_button)
    val buttonsContainer: View = rootView.findViewById(R.id.topic_customize_buttons_container)
    val done: IconButton = rootView.findViewById(R.id.topic_customize_done)
    val tabLayout: TabLayout = rootView.findViewById(R.id.topic_customize_tab_layout)
    val bottomButtonsHeight: Lazy<Int> =
        ViewDimensions.lazyDimension(rootView, R.dimen.board_customize_bottom_buttons_height)
    var initialTopics: Set<TopicInfo> = emptySet()
    /**
     * The empty set is copied by value at construction, so assigning initialTopics later does not
     * change selectedTopics.
     */
    var selectedTopics: Set<TopicInfo> = initialTopics
    /**
     * Filled from the save response and joined into the target_id of the edit event.
     */
    var subsections: List<TopicInfo> = emptyList()
    val title = section.title ?: activity.getString(R.string.placeholder_title)
    var lastPosition = -1
    val items = ArrayList<Any>()

    init {
        val headerTitle: TextView = rootView.findViewById(R.id.topic_customize_title)
        val headerSubtitle: TextView = rootView.findViewById(R.id.topic_customize_subtitle)
        val searchContentLayout: LinearLayout = rootView.findViewById(R.id.topic_customize_search_wrapper)
        val headerCancel: TextView = rootView.findViewById(R.id.topic_customize_cancel)
        val maestraButton: ImageButton = rootView.findViewById(R.id.customize_maestra)

        // The span starts at the index of "%s" in the unformatted string and spans the inserted
        // title. For example, "Fine tune %s" with "#Tech" colors characters 10 to 15. This lines
        // up only while no text before the placeholder changes length when formatted.
        activity.getString(R.string.fine_tune_board_title_format).run {
            val boardHashTitle = if (section.isCoverStories())
                title
            else
                "#$title"

            val boardTitle = StringFormatter.format(this, boardHashTitle)
            val spannable = SpannableString.valueOf(boardTitle)

            val start = indexOf("%s")
            val end = boardHashTitle.length + start
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        activity,
                        R.color.brand_red
                    )
                ), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable
        }.apply {
            headerTitle.text = this
        }

        val subtitle = if (section.isCoverStories()) {
            activity.getString(R.string.fine_tune_for_you_subheader)
        } else {
            activity.getString(R.string.fine_tune_board_subtitle_format, title)
        }

        headerSubtitle.text = subtitle

        // Int.MIN_VALUE marks the cached value as not yet measured. Taking the smaller side of the
        // real display size keeps it the same in either orientation; for example, 1080 x 2340
        // stores 1080.
        if (ScreenMetrics.smallestSide == Int.MIN_VALUE) {
            val defaultDisplay = activity.windowManager.defaultDisplay
            val point = Point()
            defaultDisplay.getRealSize(point)
            val x = point.x
            val y = point.y
            if (x < y) {
                ScreenMetrics.smallestSide = x
            } else {
                ScreenMetrics.smallestSide = y
            }
        }
        val availableWidth = ScreenMetrics.smallestSide - topicsPicker.paddingLeft - topicsPicker.paddingRight
        val rowLayout = R.layout.board_related_topic_row
        val isForYou = section.isCoverStories()
        val firstTitleRes = if (section.isCoverStories()) R.string.search_topics_tab else R.string.selected_title
        val secondTitleRes = R.string.search_magazines_tab

        topicsPicker.topicRowLayoutResId = rowLayout
        val topicAdapter = topicsPicker.topicAdapter
        val firstTitle = topicsPicker.context.getString(firstTitleRes)
        val secondTitle = topicsPicker.context.getString(secondTitleRes)
        topicsPicker.topicPickerList =
            TopicPickerList(topicAdapter, firstTitle, secondTitle).also { it.isForYou = isForYou }

        // Two columns when three magazine tiles don't fit the screen width
        val spanCount = if (availableWidth < topicsPicker.context.resources
                .getDimensionPixelSize(R.dimen.personalize_for_you_magazine_tile_size) * 3
        ) {
            2
        } else {
            3
        }
        // Only For You uses a grid. TopicSpanSizeLookup receives the column count so that some
        // rows can take a different span.
        val layoutManager = if (isForYou) {
            GridLayoutManager(topicsPicker.context, spanCount).apply {
                spanSizeLookup = TopicSpanSizeLookup(topicsPicker, spanCount)
            }
        } else {
            LinearLayoutManager(topicsPicker.context)
        }
        topicsPicker.setLayoutManager(layoutManager)
        topicsPicker.setAdapter(topicsPicker.topicAdapter)

        // The tabs stay hidden for everything except For You, which makes them visible again
        // below.
        tabLayout.visibility = View.GONE
        if (section.isCoverStories()) {
            val layoutParams = searchContentLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.bottomMargin = 0
            searchContentLayout.layoutParams = layoutParams

            val followingTab = tabLayout.newTab()
            followingTab.text = activity.getText(R.string.following_title)
            val moreToFollowTab = tabLayout.newTab()
            moreToFollowTab.text = activity.getText(R.string.more_to_follow_title)
            // More-to-follow is added first, so position 0 means more-to-follow, which is what the
            // listener checks.
            tabLayout.addTab(moreToFollowTab)
            tabLayout.addTab(followingTab)
            topicsPicker.setTabDisplayMode(TopicPickerList.DisplayMode.MORE_TO_FOLLOW_ONLY)
            // The first tab is selected before the listener is attached, so the initial selection
            // submits no usage event.
            tabLayout.getTabAt(0)?.select()
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val event = UsageEvent.create(
                        UsageEvent.EventAction.enter,
                        UsageEvent.EventCategory.personalize_for_you
                    )
                    if (tab.position == 0) {
                        topicsPicker.setTabDisplayMode(TopicPickerList.DisplayMode.MORE_TO_FOLLOW_ONLY)
                        event.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.more_to_follow)
                    } else {
                        topicsPicker.setTabDisplayMode(TopicPickerList.DisplayMode.FOLLOWING_ONLY)
                        event.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.following)
                    }
                    event.submit()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            tabLayout.visibility = View.VISIBLE

            // Followed topics load in a coroutine tied to the activity's lifecycle, separately
            // from the recommendations request.
            activity.lifecycleScope.launch { FollowingTopicsLoader(this@BoardTopicCustomizer).run() }
            val apiClient = FlipboardManager.instance.apiClient
            val topicCount = ConfigLoader.getConfig().ForYouRecommendedTopicDisplayCount
            val magazineCount = ConfigLoader.getConfig().ForYouRecommendedMagazineDisplayCount
            val recommendations: Observable<FeedItemStream> = apiClient.getService()
                .updateFeedStream(
                    "auth/flipboard/maestra/PersonalizeForYouRec:magazineMoreFollow.limit="
                        + magazineCount + ":topicMoreFollow.limit="
                        + topicCount
                )
            val ioScheduler = Schedulers.io()
            // Both the request and RecommendedSectionsConsumer run on the io scheduler, not on the
            // main thread.
            recommendations.subscribeOn(ioScheduler).observeOn(ioScheduler)
                .doOnNext(RecommendedSectionsConsumer<FeedItemStream>(this)).subscribeQuietly()
        } else {
            // A board is customized by its root topic's remote id when it has one, otherwise by
            // its own id.
            val topicsRequest = if (section.isBoard()) {
                FlipboardManager.instance.apiClient.getService().customizeBoard(section.tocSection.rootTopic?.remoteid ?: section.tocSection.remoteid)
            } else {
                FlipboardManager.instance.apiClient.getService().customizeBoard(section.tocSection.remoteid)
            }
            // Related topics arrive on the main thread. doFinally runs LoadingFinishedAction on
            // completion, error or disposal.
            val stream = topicsRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(RelatedTopicsConsumer(this))
            stream.doFinally(LoadingFinishedAction(this)).subscribeQuietly()
        }
        // Both sets are still empty here, so this starts the done button disabled until the
        // selection differs.
        updateButtonsState()

        topicsPicker.onSelectedTopicsChangedListener = (object : TopicPickerCloud.OnSelectedTopicsChangedListener {
            override fun onSelectedTopicsChanged(selection: HashMap<String, TopicInfo>, topic: TopicInfo) {
                // A quasi topic opens search mode and hides the list instead of changing the
                // selection.
                if (topic.isQuasiTopic()) {
                    setTabButtonsState(true)
                    topicsPicker.topicPickerList?.let {
                        it.displayMode = TopicPickerList.DisplayMode.HIDE_ALL
                        it.adapter.notifyDataSetChanged()
                    }
                    return
                }
                // The picker's map values become the new selection, which is then compared with
                // initialTopics.
                selectedTopics = selection.values.toSet()
                updateButtonsState()
            }
        })

        searchEditText.onFocusChangeListener = SearchFocusChangeListener(this)
        // Typing is debounced by 250 ms. switchMap drops the search of an earlier query once a
        // later one starts, so an old response never replaces newer results.
        searchEditText.textChanges().debounce(250L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).switchMap(
            object : Function<CharSequence, Observable<List<TopicInfo>>> {
                // Runs once per debounced text change. An empty or blank query returns an empty
                // stream, which also cancels any search still running.
                override fun apply(text: CharSequence): Observable<List<TopicInfo>> {
                    val query = text.toString().trim()
                    if (query.length > 0) {
                        val searchRequest: Observable<List<TopicInfo>>
                        if (section.isCoverStories()) {
                            val apiClient = FlipboardManager.instance.apiClient
                            // A single request must cover both result groups, so it asks for the
                            // larger of the two configured counts.
                            val max = Math.max(
                                ConfigLoader.getConfig().ForYouSearchMagazineDisplayCount,
                                ConfigLoader.getConfig().ForYouSearchTopicDisplayCount
                            )
                            val results: Observable<SearchResultStream> = apiClient.getService().searchSectionsWithCount(query, max)
                            val mapped = results.subscribeOn(Schedulers.io())
                                .map { it.stream.orEmpty() }
                                .map(CategoryToTopicMapper(this@BoardTopicCustomizer))
                            // Errors become an empty stream. Otherwise an error would pass through
                            // switchMap and end the whole text-change subscription, and search
                            // would stop working.
                            searchRequest = mapped.onErrorResumeNext { Observable.empty() }
                        } else {
                            val mapped = FlipboardManager.instance.apiClient.search(query, "topic")
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(CategoryToTopicMapper(this@BoardTopicCustomizer))
                            searchRequest = mapped.onErrorResumeNext { Observable.empty() }
                        }
                        // Only non-empty queries reach SearchResultsConsumer; for an empty query
                        // the list is hidden while the field has focus, or the picker's selection
                        // changes are applied once focus is gone.
                        return searchRequest.doOnNext(
                            SearchResultsConsumer(this@BoardTopicCustomizer))
                    }
                    if (searchEditText.isFocused) {
                        topicsPicker.topicPickerList?.let {
                            it.displayMode = TopicPickerList.DisplayMode.HIDE_ALL
                            it.adapter.notifyDataSetChanged()
                        }
                    } else {
                        topicsPicker.applySelectionChanges()
                    }
                    return Observable.empty()
                }
            }
        ).subscribeQuietly()

        cancel.setOnClickListener(NavBackClickListener(this, 0))
        headerCancel.setText(negativeButtonTitle)
        headerCancel.setOnClickListener(DiscardChangesClickListener(this))
        done.setText(positiveButtonTitle)
        done.setOnClickListener(TopicPersonalizeClickListener(this, 0))

        // The maestra button appears only when FlipboardManager reports the feature enabled.
        if (FlipboardManager.instance.isMaestraEnabled()) {
            maestraButton.visibility = View.VISIBLE
            maestraButton.setOnClickListener(MaestraClickListener(this, 0))
        } else {
            maestraButton.visibility = View.GONE
        }
    }

    /**
     * lazy returns one instance, so the same handler object is registered and later unregistered.
     */
    val sheetStateCallback = lazy(BackPressedHandlerProvider(this, 2))

    /**
     * True switches to search mode: back arrow shown, search icon and tabs hidden, a back-press
     * handler registered and the keyboard opened. False undoes this and shows the tabs again only
     * for For You.
     */
    fun setTabButtonsState(isSearchOpen: Boolean) {
        if (isSearchOpen) {
            cancel.visibility = View.VISIBLE
            searchButton.visibility = View.GONE
            tabLayout.visibility = View.GONE
            activity.registerOnBackPressedListener(sheetStateCallback.value)
            UiUtils.showKeyboard(searchEditText)
        } else {
            cancel.visibility = View.GONE
            searchButton.visibility = View.VISIBLE
            tabLayout.visibility = if (section.isCoverStories()) View.VISIBLE else View.GONE
            activity.unregisterOnBackPressedListener(sheetStateCallback.value)
        }
    }

    /**
     * Returns (added, removed) from copies, so neither field changes. For example, initial {A, B}
     * and selected {B, C} give added {C} and removed {A}.
     */
    fun collectSubsectionsToChange(): Pair<Set<TopicInfo>, Set<TopicInfo>> =
        selectedTopics.toMutableSet().let {
            Pair(
                it.apply {
                    removeAll(initialTopics)
                },
                initialTopics.toMutableSet().apply {
                    removeAll(selectedTopics)
                }
            )
        }

    /**
     * target_id lists the saved subsections' remote ids joined by commas, for example "a,b";
     * before a successful save it is an empty string.
     */
    fun trackExitingEditMode() {
        UsageEvents.createSectionEvent(
            UsageEvent.EventCategory.magazine,
            UsageEvent.EventAction.edit,
            section
        ).apply {
            set(UsageEvent.CommonEventData.success, if (success) 1 else 0)
            set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.personalize)
            set(UsageEvent.CommonEventData.method, methodEventData)
            set(UsageEvent.CommonEventData.nav_from, navFrom)
            set(
                UsageEvent.CommonEventData.target_id,
                subsections.joinToString(",") { it.remoteid }
            )
            set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
            submit()
        }
    }

    /**
     * Done is enabled only when something is added or removed. A disabled button is drawn at 0.6
     * alpha.
     */
    fun updateButtonsState() {
        collectSubsectionsToChange().let {
            (it.first.isEmpty() && it.second.isEmpty()).not()
        }.apply {
            done.isEnabled = this
            done.alpha = if (this) 1f else 0.6f
        }
    }

    /**
     * Shows loading and disables done before any request, so the save cannot be sent again while
     * one is running.
     */
    fun onCustomizeSaved(
        addedTopics: Set<TopicInfo>,
        removedTopics: Set<TopicInfo>,
        position: Int
    ) {
        done.showLoading(null)
        done.isEnabled = false
        val saveRequest: Observable<*>
        if (section.isCoverStories()) {
            // Collects added topics that TopicFollowing reports as followed and that match a
            // followed section of the current user.
            val followedSections = addedTopics.filter {
                TopicFollowing.isFollowedTopic(it.remoteid)
            }.map {
                FlipboardManager.instance.currentUser.findSection(it.remoteid)
            }.filterNotNull().filter { it.isFollowed() }

            // fromCallable defers PersonalizeSectionsCallable until subscription, so it runs after
            // the unfollow request when one is chained in front.
            val applyChanges = Observable.fromCallable(PersonalizeSectionsCallable(this, removedTopics, addedTopics))
            var request: Observable<*> = applyChanges
            // With such sections, each item from the unfollow request is replaced by applyChanges
            // through ConstantFunction; otherwise applyChanges runs alone.
            if (followedSections.isNotEmpty()) {
                request = TopicFollowing.unfollowSections("personalize_sheet", followedSections)
                    .flatMap(ConstantFunction(applyChanges), Int.MAX_VALUE)
            }
            // Subscribing on the main thread runs the personalization callable there.
            saveRequest = request.subscribeOn(AndroidSchedulers.mainThread())
        } else {
            val request: Observable<BoardsResponse>
            val boardId = boardRemoteId
            // An existing board receives only the differences, with null standing for an empty
            // list. A new board is created from the source topic together with the selected topics.
            if (boardId != null) {
                // For example, added {C} and removed {} send addedIds ["c"] and removedIds null,
                // with the section's current version.
                val removedIds = if (removedTopics.isNotEmpty()) {
                    removedTopics.map { it.remoteid }
                } else {
                    null
                }
                val addedIds = if (addedTopics.isNotEmpty()) {
                    addedTopics.map { it.remoteid }
                } else {
                    null
                }
                request = FlipboardManager.instance.apiClient.getService().updateBoardSections(boardId, addedIds, removedIds, section.tocSection.version)
            } else {
                // For example, source "s" and selected [s, t] give the topic list [s, t].
                val addedIds = selectedTopics.map { it.remoteid }.filter { it != sourceTopicId }
                val topicIds = listOf(sourceTopicId) + addedIds
                request = FlipboardManager.instance.apiClient.getService().createBoardWithTopic(section.title, sourceTopicId, topicIds)
            }
            saveRequest = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(
                object : StreamConsumer<BoardsResponse> {
                    override fun accept(response: BoardsResponse) {
                        // Only the first result is used. With no results nothing is recorded,
                        // success stays false and no edit event is sent.
                        val tocSection = response.results.firstOrNull()
                        if (tocSection != null) {
                            success = true
                            subsections = tocSection.subsections
                            // No remote id before the save means this response created the board,
                            // so a SectionAddedEvent is posted and the creation is tracked.
                            if (boardRemoteId == null) {
                                isBoardCreated = true
                                val user = FlipboardManager.instance.currentUser
                                AppUser.eventBus.subject.onNext(SectionAddedEvent(user, tocSection.remoteid))
                                BoardUsageTracker.track("topical_board", 1, navFrom ?: "", tocSection)
                            }
                            trackExitingEditMode()
                        }
                    }
                })
        }

        // Each save result is replaced by the outcome of a user sync from SyncWaiter.
        val syncRequest = saveRequest.flatMap(SyncWaiter.INSTANCE, Int.MAX_VALUE)
        val stream = syncRequest.observeOn(AndroidSchedulers.mainThread()).doOnNext(
            object : StreamConsumer<AppUser.SyncState> {
                override fun accept(result: AppUser.SyncState) {
                    // Only a succeeded or not-required sync counts as success; any other state
                    // shows a retry toast and skips the refresh.
                    if (result != AppUser.SyncState.SYNC_SUCCEEDED && result != AppUser.SyncState.SYNC_NOT_REQUIRED) {
                        UiUtils.showToast(R.string.please_try_again_later, activity)
                        return
                    }
                    UiUtils.showToast(R.string.magazine_editing_updated_item_toast, activity)
                    FeedUpdater.refreshSection(section, true, false)
                }
            })
        // SaveFinishedAction runs on completion, error or disposal.
        stream.doFinally(SaveFinishedAction(this, 0)).subscribeQuietly()
    }
}
