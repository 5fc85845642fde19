/*
 * Shows the current user's profile: a header with action buttons, a metric bar, and a view flipper
 * that switches between a magazine grid (child 0) and a tile grid (child 1). The init block
 * inflates the layout, wires the listeners, seeds the metrics from counts stored in preferences,
 * builds both grid controllers and forces the first tab to apply. onSelected logs an enter event
 * and calls reloadProfile, which calls refreshSections. refreshSections fetches boards into a
 * shared holder through BoardsSectionFilter, and populateItems then rebuilds the grid from it.
 * While the view is attached, login and user event streams rebind the header and refresh the grid
 * or metrics. selectTab keeps currentTab, the FAB, the selected metric and the displayed child in
 * step.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ViewFlipper

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import flipboard.activities.EditProfileActivity
import flipboard.core.R
import flipboard.gui.MetricBar
import flipboard.gui.board.ProfileHeaderView
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.Magazine
import flipboard.model.Metric
import flipboard.model.TocSection
import flipboard.preference.FLPreferenceActivity
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class ProfilePageView(private val presenter: () -> Unit, context: Context) : CoordinatorLayout(context, null), Page {
    val profileHeaderView: ProfileHeaderView by bindView(R.id.profile_page_header)
    private val headerViewHistoryButton: View by bindView(R.id.profile_page_header_history)
    private val headerSettingsButton: View by bindView(R.id.profile_page_header_settings)
    private val headerFindFriendsButton: View by bindView(R.id.profile_page_header_find_friends)
    private val headerShareProfileButton: View by bindView(R.id.profile_page_header_share_profile)
    private val metricBar: MetricBar by bindView(R.id.profile_header_metric_bar)
    private val viewFlipper: ViewFlipper by bindView(R.id.profile_page_content_container)
    /**
     * Format applied to the follower metric's value in updateLocalMetrics before it is handed to
     * the header.
     */
    private val followersCountFormat: String by bindString(R.string.follower_header_view_placeholder_format)
    private val createMagazineFab: FloatingActionButton by bindView(R.id.magazine_grid_floating_action_button)
    /**
     * Starts as MAGAZINES, which is also the tab init applies, so init must pass force=true or
     * selectTab would return before doing anything.
     */
    var currentTab: ProfileTab = ProfileTab.MAGAZINES
    /**
     * Assigned in init and used both to seed the metric bar and to persist the counts that
     * updateLocalMetrics receives.
     */
    private val preferences: SharedPreferences
    /**
     * Controller for the magazine tab; populateItems clears and refills its items list in place.
     */
    val adapterList: MagazineGridController
    /**
     * Tile grid shown as flipper child 1; tapping a tile launches a section fragment with
     * "profile" as the origin.
     */
    internal val emptyStateView: TileGridController

    /**
     * Non-null only while the sign-up stub is shown; the login event handler removes the view and
     * clears this reference.
     */
    private var anonymousEduView: View? = null

    init {
        preferences = PreferenceStore.preferences()
        // Must run before the bound views below are touched, because they are children of this
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.profile_page, this)
        profileHeaderView.onProfileClickListener = { context.startActivity(Intent(context, EditProfileActivity::class.java)) }
        profileHeaderView.onFollowersClickListener = FollowersSheetAction(context)
        profileHeaderView.bindProfile(context)

        headerSettingsButton.setOnClickListener { context.startActivity(Intent(context, FLPreferenceActivity::class.java)) }
        headerFindFriendsButton.setOnClickListener { IntentFactory.openFindPeople(context, FlipboardManager.instance.currentUser.uid, "profile") }
        headerShareProfileButton.setOnClickListener {
            val profile = FlipboardManager.instance.currentUser.flipboardAccount?.userService
            SocialActions.sendShareIntent(context, profile?.name, profile?.profileURL, null)
        }

        metricBar.setMetrics(
                listOf(
                        Metric("articles"),
                        Metric("favorite"),
                        Metric("magazineCount"),
                        Metric("packageCount"),
                        Metric("videos")
                ),
                ActivityItemsMapper(1) as (String) -> Boolean
        )

        // Seeds the bar from the counts that updateLocalMetrics stored earlier, falling back to 0
        // when nothing has been saved yet.
        metricBar.updateMetricValue("favorite", preferences.getInt("local_like_count", 0), false)
        metricBar.updateMetricValue("articles", preferences.getInt("local_flip_count", 0), false)
        metricBar.updateMetricValue("packageCount", preferences.getInt("local_storyboard_count", 0), true)
        metricBar.updateMetricValue("videos", preferences.getInt("local_video_count", 0), true)

        // This RecyclerView becomes flipper child 0, which matches ProfileTab.MAGAZINES.index.
        val recyclerView = RecyclerView(context, null)
        adapterList = MagazineGridController(
                recyclerView = recyclerView,
                includeStaticLayout = true,
                includeContributors = true,
                dataSource = GridDataSource(this)
        ).also { it.optionsListener = ItemClickListener() }

        // Tint the FAB icon white
        val drawable: Drawable = createMagazineFab.drawable
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.white))
        createMagazineFab.setOnClickListener(MagazineCreateClickListener(context))

        emptyStateView = TileGridController(
                context = context,
                listener = { SectionFragmentBuilder(Section(it.section)).launch(context, "profile") }
        )

        // The order of these addView calls fixes the child indices: the magazine grid is 0 and the
        // tile grid is 1, as ProfileTab.index expects.
        viewFlipper.addView(recyclerView)
        viewFlipper.addView(emptyStateView.recyclerView)

        // Force selectTab to apply the initial tab even though it is already the current one
        selectTab(currentTab, true)

        // In the needs-login state this inflates the sign-up stub and hides the share button; the
        // login handler in onAttachedToWindow undoes both.
        if (LoginNavigator.needsLogin()) {
            anonymousEduView = (findViewById<ViewStub>(R.id.profile_page_anonymous_edu)).inflate().also {
                it.findViewById<View>(R.id.profile_anonymous_signup_button).setOnClickListener(ShareSectionOrSignUpClickListener(this, 1))
            }

            headerShareProfileButton.visibility = View.GONE
        }

        metricBar.onMetricClickListener = ProfileTabClickHandler(this, context)
        headerViewHistoryButton.setOnClickListener(OpenViewHistoryClickListener(context))
    }

    /**
     * Fetches the user's posts section, whose id is built from the current uid with a "-0" suffix,
     * then rebuilds the grid with no scroll target. Packages are only requested for logged-in
     * users, and the results reach StoryboardConsumer on the main thread.
     */
    fun reloadProfile() {
        FlipboardManager.instance.currentUser.fetchSections(
                listOf("flipboard-_posts_:m:${FlipboardManager.instance.currentUser.uid}-0"),
                ProfileRefreshCallback(this, 1)
        )

        // This call returns early by itself when the user is not logged in, so it is safe before
        // the login check below.
        refreshSections(null)

        if (!FlipboardManager.instance.currentUser.isLoggedIn()) {
            return
        }

        FlipboardManager.instance.apiClient.getService().listPackages()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(StoryboardConsumer(this)).subscribeQuietly()
    }

    /**
     * magazineId is used only after the rebuild, as the remote id to scroll to; null means no
     * scrolling.
     */
    fun refreshSections(magazineId: String? = null) {
        if (!FlipboardManager.instance.currentUser.isLoggedIn()) {
            return
        }

        // Both lists are read now, before the boards request starts, and passed unchanged to
        // populateItems when it finishes.
        val subscribedMagazines: List<Magazine> = FlipboardManager.instance.currentUser.magazines
        val contributedMagazines: List<Magazine> = FlipboardManager.instance.currentUser.contributorMagazines
        // The holder starts empty, so populateItems sees no smart sections if the request fails or
        // emits nothing; BoardsSectionFilter overwrites it on success.
        val smartMagazines = MutableHolder<List<TocSection>>()
        smartMagazines.value = emptyList()
        // Fill the grid once the smart magazines request has finished
        (
                        FlipboardManager.instance.apiClient.getService().getAllBoards()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(BoardsSectionFilter<Any>(smartMagazines))).doFinally(
                        {
                            // doFinally runs on completion, error or disposal, so the grid is
                            // rebuilt even when the boards call fails.
                            populateItems(
                                    subscribedMagazines,
                                    contributedMagazines,
                                    smartMagazines,
                                    magazineId
                            )
                        }
                ).subscribeQuietly()
    }

    /**
     * Builds the list in this order: subscribed magazines, then contributed ones, then smart
     * sections. A section title is added only if the list already has entries. For example, 0
     * subscribed and 2 contributed gives 2 items with no title, while 1 subscribed and 2
     * contributed gives 1 + title + 2 = 4 items.
     */
    private fun populateItems(subscribedMagazines: List<Magazine>, contributedMagazines: List<Magazine>, smartMagazines: MutableHolder<List<TocSection>>, magazineId: String?) {
        adapterList.loading = true
        val smart = smartMagazines.value
        adapterList.items.run {
            clear()
            subscribedMagazines.forEach { add(TocEntry.MagazineEntry(it)) }
            if (contributedMagazines.isNotEmpty()) {
                if (isNotEmpty()) {
                    add(TocEntry.TocEntryLoading(FlipboardManager.instance.appContext.getString(R.string.contributor_magazines_title)))
                }
                contributedMagazines.forEach {
                    add(TocEntry.MagazineEntry(it))
                }
            }
            if (smart.isNotEmpty()) {
                // The first preference defaults to false and the second to true. When both hold,
                // the smart sections collapse into one TocEntryBase(3) entry; otherwise each
                // section gets its own entry and sectionCount records how many there are.
                if (PreferenceStore.preferences().getBoolean("pref_key_enable_custom_feeds_features", false) && PreferenceStore.preferences().getBoolean("pref_key_show_custom_feeds_in_toc", true)) {
                    if (isNotEmpty()) {
                        add(TocEntry.TocEntryLoading(FlipboardManager.instance.appContext.getString(R.string.smart_magazines_title)))
                    }
                    add(TocEntry.TocEntryBase(3))
                } else {
                    adapterList.sectionCount = smart.size
                    if (isNotEmpty()) {
                        add(TocEntry.TocEntryLoading(FlipboardManager.instance.appContext.getString(R.string.smart_magazines_title)))
                    }
                    smart.forEach { add(TocEntry.TocSectionEntry(it)) }
                }
            }
        }

        with(adapterList) {
            // The whole list was replaced, so a full data-set refresh is signalled rather than
            // item-level changes.
            adapter.notifyDataSetChanged()
            // Scrolls to the first magazine or section entry whose remoteid matches; if nothing
            // matches, the scroll position is left as it was.
            if (magazineId != null) {
                val recycler = recyclerView
                for (i in items.indices) {
                    val item = items[i]
                    if (item is TocEntry.MagazineEntry && item.magazine.remoteid == magazineId) {
                        recycler.scrollToPosition(i)
                        break
                    } else if (item is TocEntry.TocSectionEntry && item.section.remoteid == magazineId) {
                        recycler.scrollToPosition(i)
                        break
                    }
                }
            }
        }
        // Counts every smart section even when they are shown as one collapsed entry; for example,
        // 3 subscribed + 1 contributed + 2 smart = 6.
        metricBar.updateMetricValue(
                "magazineCount",
                subscribedMagazines.size + contributedMagazines.size + smartMagazines.value.size,
                false
        )
    }

    /**
     * Adds the caller's number to the subscribed magazine count; for example, 2 with 5 subscribed
     * shows 7.
     */
    fun updateMagazineCount(newMagazineCount: Int) {
        metricBar.updateMetricValue(
                "magazineCount",
                newMagazineCount + FlipboardManager.instance.currentUser.magazines.size,
                false
        )
    }

    /**
     * follow and magazineCount are skipped because other code sets them. Four types are persisted
     * under the keys that init reads back, so their values survive to the next launch. follower
     * only updates the header text, and any other type is ignored.
     */
    fun updateLocalMetrics(metrics: List<Metric>) {
        val preferences = preferences

        metrics.filterNot {
            it.type == "follow" || it.type == "magazineCount"
        }.forEach {
            when (it.type) {
                "packageCount" -> {
                    preferences.edit().putInt("local_storyboard_count", it.raw).apply()
                    metricBar.updateMetric(it, true)
                }

                "articles" -> {
                    preferences.edit().putInt("local_flip_count", it.raw).apply()
                    metricBar.updateMetric(it, false)
                }

                "videos" -> {
                    preferences.edit().putInt("local_video_count", it.raw).apply()
                    metricBar.updateMetric(it, true)
                }

                "follower" -> {
                    profileHeaderView.setFollowersCount(followersCountFormat.format(it.value))
                }

                "favorite" ->  {
                    preferences.edit().putInt("local_like_count", it.raw).apply()
                    metricBar.updateMetric(it, false)
                }
            }
        }
    }

    override fun getView() = this

    override fun onDeselected() {
        // Do nothing
    }

    /**
     * Returns false and changes nothing when the tab is already current and force is false. The
     * usage event fires only on a real change, so a forced reapply is not logged.
     */
    fun selectTab(tab: ProfileTab, force: Boolean): Boolean {
        if (currentTab == tab && !force) {
            return false
        }

        if (currentTab != tab) {
            UsageEvent.create(tab.usageType, UsageEvent.EventCategory.profile).submit()
        }
        currentTab = tab

        // The create-magazine FAB is visible only on the magazines tab and only for a logged-in
        // user.
        createMagazineFab.visibility = if (tab != ProfileTab.MAGAZINES || !FlipboardManager.instance.currentUser.isLoggedIn()) View.GONE else View.VISIBLE

        metricBar.setSelectedMetric(tab.metricType)

        // tab.index selects the flipper child: 0 for the magazine grid, 1 for the tile grid.
        viewFlipper.displayedChild = tab.index

        return true
    }

    override fun onSelected(extra: String?, referringUsageModule: String?) {
        val enterEvent = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.profile).also {
            it.set(UsageEvent.CommonEventData.nav_from, referringUsageModule)
        }
        enterEvent.submit()
        reloadProfile()

        // Show the view history tooltip once, after history has items
        val historyButton = headerViewHistoryButton
        // The tooltip is offered only when it has not been seen and view history has items. With
        // DisableUserCommsApi set, the local tooltip is posted and marked seen at once. Otherwise
        // the flag is set only when the UserCommsManager callback runs.
        if (!PreferenceStore.preferences().getBoolean("view_history_edu_seen", false) && PreferenceStore.preferences().getBoolean("view_history_has_items", false)) {
            if (ConfigLoader.getConfig().DisableUserCommsApi) {
                historyButton.post(EduTooltipTask(historyButton.context, historyButton, R.string.profile_view_history_edu_text, MutableHolder<Any>(), UsageEvent.ItemType.history_tooltip))
                PreferenceStore.preferences().edit().putBoolean("view_history_edu_seen", true).apply()
                return
            }
            UserCommsManager.show(historyButton.context, "history_tooltip", historyButton, null, null) {
                PreferenceStore.preferences().edit().putBoolean("view_history_edu_seen", true).apply()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Passes this view to LifecycleBinder with each stream; both streams are observed on the
        // main thread because they touch views.
        LifecycleBinder.bindToView(
                LoginEvents.loginEvents.subject.observeOn(AndroidSchedulers.mainThread())
                        .doOnNext({
                            profileHeaderView.bindProfile(context)
                            // After login, the edu stub is removed once: the magazines tab is
                            // forced so the FAB is re-evaluated for the now logged-in user, the
                            // reference is cleared so this does not repeat, and the share button
                            // is shown again.
                            if (!LoginNavigator.needsLogin()) {
                                anonymousEduView?.let {
                                    (it.parent as ViewGroup).removeView(it)
                                    this.selectTab(ProfileTab.MAGAZINES, true)
                                    this.anonymousEduView = null
                                    headerShareProfileButton.visibility = View.VISIBLE
                                }
                            }
                        }),
                this
        ).subscribe()
        LifecycleBinder.bindToView(
                AppUser.eventBus.subject.observeOn(AndroidSchedulers.mainThread())
                        .doOnNext({
            // Magazine and section updates pass their id through so the rebuilt grid scrolls to
            // the changed entry; a general sections change rebuilds without scrolling.
            when (it) {
                is MagazineUpdatedEvent -> {
                    refreshSections(it.magazineId)
                }
                is SectionUpdatedEvent -> {
                    refreshSections(it.sectionId)
                }
                is SectionsChangedEvent -> {
                    refreshSections(null)
                }
                is FollowingChangedEvent -> {
                    with(metricBar) {
                        // Follow count is the section count minus one; for example, 10 sections
                        // shows 9.
                        updateMetricValue(
                                "follow",
                                FlipboardManager.instance.currentUser.sections.size - 1,
                                false
                        )
                    }
                }
                is ProfileChangedEvent -> {
                    profileHeaderView.bindProfile(context)
                }
                is LocalServiceBinding -> {
                    // Re-reads the favorite and articles counts from preferences, where
                    // updateLocalMetrics stores them.
                    with(metricBar) {
                        updateMetricValue(
                                "favorite",
                                preferences.getInt("local_like_count", 0),
                                false
                        )
                        updateMetricValue(
                                "articles",
                                preferences.getInt("local_flip_count", 0),
                                false
                        )
                    }
                }
            }
        }),
                this
        ).subscribe()
    }

    /**
     * A magazine entry opens that magazine. A section entry reuses the user's section with the
     * same remoteid, or creates one and adds it to the user, before launching it. Title and
     * placeholder entries ignore taps.
     */
    inner class ItemClickListener : MagazineGridController.OptionsListener {
        override fun onEntryClick(item: TocEntry) {
            when (item) {
                is TocEntry.MagazineEntry -> {
                    IntentFactory.openMagazine(context, item.magazine, "profile")
                }

                is TocEntry.TocSectionEntry -> {
                    val section = item.section
                    val account = FlipboardManager.instance.currentUser
                    var actionSection = account.findSection(section.remoteid)
                    if (actionSection == null) {
                        actionSection = Section(section)
                        account.addSection(actionSection)
                    }

                    SectionFragmentBuilder(actionSection).launch(context, "profile")
                }

                is TocEntry.TocEntryLoading -> {
                }

                is TocEntry.TocEntryBase -> {
                }
            }
        }
    }

    /**
     * index must match the flipper child order set up in init, and metricType is the metric key
     * that selectTab highlights in the bar.
     */
    enum class ProfileTab(val usageType: UsageEvent.EventAction, val metricType: String, val index: Int) {
        MAGAZINES(UsageEvent.EventAction.tap_magazines, "magazineCount", 0),
        STORYBOARDS(UsageEvent.EventAction.tap_storyboards, "packageCount", 1)
    }
}
