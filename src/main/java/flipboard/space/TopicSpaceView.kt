/*
 * Hosts a topic space by keeping one child presenter inside sectionContainer and forwarding most
 * SectionPresenter calls to it. onCreate refreshes the root section through FeedUpdater; when the
 * first returned section has a sidebar group hinted as "tabs", the first tab is shown, and
 * otherwise the root section itself is shown. showSection swaps the child for either a scrolling
 * SectionFeedPage, whose scrolling moves the subsections bar through tabListener, or a flipping
 * SectionView inside a SwipeRefreshLayout, whose flip events drive onPageVisibilityChanged.
 * currentSection, child and visibleToUser carry state between showSection calls, and the one
 * savedState object is handed to every child and to the subsections bar.
 */
package flipboard.space

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.flipboard.data.models.ValidSectionLink
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.section.SectionView
import flipboard.model.FeedItem
import flipboard.model.toValidSectionLink
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.ChangeTracker
import unnamed.ConfigLoader
import unnamed.HeaderScrollListener
import unnamed.LayoutChangeOpener
import unnamed.NglSettings
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.SectionFeedPage
import unnamed.SnackbarErrorListener
import unnamed.SectionPresenter
import unnamed.subscribeQuietly
import unnamed.LifecycleBinder

/**
 * Lint is suppressed because rootView is inflated with a null parent, so layout params on the
 * layout's root element are not applied at inflation.
 */
@SuppressLint("InflateParams")
class TopicSpaceView(
    val activity: FlipboardActivity,
    private val sectionSource: ChangeTracker,
    private val rootSection: Section,
    private val navigationSource: String,
    private val initialSection: Section? = null,
    private val feedItem: FeedItem? = null,
    private val showHeader: Boolean,
    private val isCarousel: Boolean,
    private val isSubtab: Boolean = false,
    private val refreshOffset: Int,
    private val exposeFlipView: Boolean,
    private val onPageVisibilityChanged: ((visible: Boolean) -> Unit)? = null
) : SectionPresenter {
    val rootView: ViewGroup = LayoutInflater.from(activity).inflate(R.layout.topic_space, null) as ViewGroup
    private val sectionContainer: ViewGroup
    internal val subsectionsBar: TopicSpaceSubsectionsBar
    @JvmField val loadingIndicator: ProgressBar

    /**
     * Compared in showSection to tell a re-show of the same section from a switch.
     */
    private var currentSection: Section? = null
    /**
     * The only live child; showSection deactivates and destroys it before replacing it.
     */
    private var child: SectionPresenter? = null
    /**
     * Remembered so that a child created later starts with the same active state.
     */
    private var visibleToUser = false

    /**
     * One instance for the view's whole life, so scroll state passed through it outlives child
     * swaps.
     */
    private val savedState = SavedState()
    /**
     * Attached only to a root feed page's RecyclerView while the subsections bar is visible.
     */
    private val tabListener = HeaderScrollListener(this)
    internal var translationOffset = 0f

    /**
     * Read once at construction, so a later settings change does not affect this instance.
     */
    private val isNglEnabled = NglSettings.isNglEnabled()

    init {
        sectionContainer = rootView.findViewById(R.id.topic_space_section_container)
        subsectionsBar = rootView.findViewById(R.id.topic_space_subsections_bar)
        subsectionsBar.setShowUnderline(!isCarousel)
        loadingIndicator = rootView.findViewById(R.id.topic_space_loading)

        // In a carousel the bar is pushed down by the carousel title bar height so the two do not
        // overlap.
        if (isCarousel) {
            val layoutParams = subsectionsBar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = activity.resources.getDimensionPixelSize(R.dimen.home_carousel_title_bar_height)
            subsectionsBar.layoutParams = layoutParams
        }

        // The !! throws if the progress bar has no indeterminate drawable.
        DrawableCompat.setTint(loadingIndicator.indeterminateDrawable!!, ContextCompat.getColor(activity, R.color.brand_red))
    }

    /**
     * Snaps progress to 0 or 1 within 0.001. The callback gets false only while the flip rests on
     * page 0. Going 0→1 at progress 0.0005 snaps to 0 and reports false, and any larger value
     * reports true. Going 1→0 at 0.9995 snaps to 1 and reports false. Flips between two later
     * pages report nothing.
     */
    private fun onFlipProgressChanged(progress: Float, fromIndex: Int, toIndex: Int) {
        val progressOrSnap = if (progress < 0.001) {
            0.0f
        } else if (progress > 0.999) {
            1.0f
        } else {
            progress
        }

        if (toIndex == 0) {
            onPageVisibilityChanged?.invoke(progressOrSnap != 1.0f)
        } else if (fromIndex == 0) {
            onPageVisibilityChanged?.invoke(progressOrSnap != 0.0f)
        }
    }

    /**
     * A selection of page 0 that the user did not start reports hidden at once. User flips are
     * reported through flip progress instead.
     */
    private fun onPageSelected(index: Int, userInitiated: Boolean) {
        if (!userInitiated && index == 0) {
            onPageVisibilityChanged?.invoke(false)
        }

        // Past the first page the activity always gets the child's flip view, even when
        // exposeFlipView is false.
        if (index > 0) {
            activity.flipView = (child as? SectionView)?.pageFlipView
        } else {
            activity.flipView = null
        }
    }

    /**
     * Builds a new child for section and puts it in place of the current one. isDefaultTab picks a
     * scrolling feed page over a flipping SectionView. Links chosen inside the child call back
     * here with isSameSection true, so later children report "subtab" as their navigation source.
     */
    fun showSection(section: Section, isRootSection: Boolean, isSameSection: Boolean, isDefaultTab: Boolean, state: Bundle? = null, tabs: List<ValidSectionLink>? = null) {
        // Showing the current section again only refreshes it, unless the child can go back
        if (currentSection == section) {
            // canGoBack is true when there is no child, so in that case nothing is refreshed.
            if (!canGoBack()) {
                refresh(true)
            }

            return
        }

        // The old child's views are removed, and it is deactivated and destroyed, before its
        // replacement is built.
        currentSection = section
        sectionContainer.removeAllViews()
        child?.setActive(false, false)
        child?.onDestroy()

        val childPage: SectionPresenter
        val childRootView: ViewGroup
        if (isDefaultTab) {
            // Detach the subsections bar scroll listener from the previous feed page
            if (isRootSection && subsectionsBar.barVisible) {
                val oldFeedPage = child as? SectionFeedPage
                oldFeedPage?.recyclerView?.removeOnScrollListener(tabListener)

                // Move the subsections bar back to its resting position
                translationOffset = 0f
                subsectionsBar.animate().translationY(0f).setDuration(200).start()
            }

            // subsectionsBar.height is read here, so the bar must already be laid out. onCreate
            // waits for layout in the carousel case for this reason.
            val feedPage = SectionFeedPage(
                activity,
                sectionSource,
                section,
                if (isSameSection) "subtab" else navigationSource,
                showHeader,
                isCarousel,
                subsectionsBar.height,
                { link -> showSection(FlipboardManager.instance.currentUser.sectionFor(link), isRootSection = true, isSameSection = true, isDefaultTab = true, tabs = tabs) },
                if (isRootSection) rootSection else null,
                tabs,
                savedState,
                initialSection,
                feedItem
            )

            childPage = feedPage

            // Feed pages are always created without saved state. Only SectionView receives the
            // state argument.
            feedPage.onCreate(null)

            if (isRootSection && subsectionsBar.barVisible) {
                // The subsections bar follows the feed's scrolling through this listener
                feedPage.recyclerView.addOnScrollListener(tabListener)
            }

            childRootView = feedPage.getRootView() as ViewGroup
        } else {
            // Detach this view's flip listeners from the previous section view
            val oldFlipView = (child as? SectionView)?.pageFlipView
            // Removal works because bound function references to the same method on the same
            // receiver compare equal in Kotlin.
            if (oldFlipView != null) {
                synchronized(oldFlipView) {
                    oldFlipView.flipProgressListeners = oldFlipView.flipProgressListeners - ::onFlipProgressChanged
                }
                oldFlipView.pageSelectedListeners = oldFlipView.pageSelectedListeners - ::onPageSelected
            }

            val childView = SectionView(
                if (isSameSection) "subtab" else navigationSource,
                if (isRootSection) rootSection else null,
                initialSection,
                feedItem,
                section,
                tabs,
                savedState,
                { link -> showSection(FlipboardManager.instance.currentUser.sectionFor(link), isRootSection = true, isSameSection = true, isDefaultTab = false, tabs = tabs) },
                !isCarousel && !FlipboardManager.instance.currentUser.isSidebarHidden(),
                FlipboardManager.instance.isOutroEnabled() && !section.hideOutro,
                showHeader,
                isCarousel || isRootSection,
                isCarousel,
                isSubtab,
                false,
                activity
            )

            val flipView = childView.pageFlipView
            synchronized(flipView) {
                flipView.flipProgressListeners = flipView.flipProgressListeners + ::onFlipProgressChanged
            }

            val flipView2 = childView.pageFlipView
            flipView2.pageSelectedListeners = flipView2.pageSelectedListeners + ::onPageSelected
            // Stops a parent from taking touches after the first page.
            childView.pageFlipView.setBlockParentTouchesAfterFirstPage(true)
            childPage = childView

            childView.onCreate(state)

            // Gives the activity the flip view right away, without waiting for onPageSelected.
            if (exposeFlipView) {
                activity.flipView = childView.pageFlipView
            }

            val sectionRefreshLayout = SwipeRefreshLayout(activity)
            // The spinner runs from refreshOffset down by the carousel offset. For example,
            // refreshOffset 100 and a dimension of 64 give 100 to 164 px.
            val offset = refreshOffset + activity.resources.getDimensionPixelOffset(R.dimen.home_carousel_pull_to_refresh_offset)
            sectionRefreshLayout.setProgressViewOffset(false, refreshOffset, offset)
            sectionRefreshLayout.setColorSchemeResources(R.color.brand_red)
            // isRefreshing takes refreshSection's result, so the spinner stops at once when no
            // refresh was started.
            sectionRefreshLayout.setOnRefreshListener { sectionRefreshLayout.isRefreshing = FeedUpdater.refreshSection(section, false, true) }
            sectionRefreshLayout.addView(childView.rootView)

            // Fetch state events keep the spinner in step with refreshes that start elsewhere. The
            // subscription is bound to the refresh layout's lifecycle.
            LifecycleBinder.bindToView(section.eventBus.subject, sectionRefreshLayout).ofType(Section.Event.FetchStateChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { sectionRefreshLayout.isRefreshing = it.isFetching }.subscribeQuietly()

            childRootView = sectionRefreshLayout
        }

        // Section update errors are shown as a snackbar over whichever root view the child uses.
        LifecycleBinder.bindToView(section.updates.subject, childRootView).ofType(Section.Update.Error::class.java)
            .doOnNext(SnackbarErrorListener<Any>(childRootView, this)).subscribeQuietly()

        // The child is activated with the remembered visibility before it becomes the current
        // child.
        sectionContainer.addView(childRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        childPage.setActive(visibleToUser, false)
        child = childPage
    }

    override fun canGoBack(): Boolean {
        return child?.canGoBack() ?: true
    }

    override fun supportsNgl(): Boolean {
        return isNglEnabled
    }

    override fun getCurrentSection(): Section? {
        return currentSection
    }

    override fun selectPage(pageIndex: Int) {
        child?.selectPage(pageIndex)
    }

    override fun refresh(forceRefresh: Boolean) {
        // The child is always asked for a forced refresh, whatever forceRefresh holds.
        child?.refresh(true)
    }

    override fun getItems(): List<FeedItem>? {
        return child?.getItems()
    }

    override fun saveState(): Bundle? {
        return child?.saveState()
    }

    /**
     * Stored first so that a child created later by showSection starts in the same state.
     */
    override fun setActive(visible: Boolean, pulledFromBackStack: Boolean) {
        visibleToUser = visible
        child?.setActive(visible, pulledFromBackStack)
    }

    override fun onCreate(state: Bundle?) {
        // The subject is serialized so FeedUpdater may emit from any thread. Results are handled
        // on the main thread while the activity's lifecycle allows.
        val sectionsSubject = PublishSubject.create<List<Section>>().toSerialized()
        val sectionsUpdates = LifecycleBinder.bindToActivity(sectionsSubject, activity)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(
                { sections: List<Section> ->
                    // Tabs come from the first section's sidebar group that has a "tabs" render hint
                    val tabs = sections.getOrNull(0)?.sidebarGroups?.find { group ->
                        group.renderHints.any { hint -> hint.type == "tabs" }
                    }?.items?.mapNotNull { item -> item.toValidSectionLink() }

                    // With no tabs, or an empty list, the root section is shown directly as its
                    // own page.
                    if (!tabs.isNullOrEmpty()) {
                        val defaultTab = tabs[0]

                        // Without NGL, and unless forced by config, tabs are shown as flipping
                        // SectionViews and the bar is hidden. A carousel with NGL shows the bar
                        // and feed pages. In any other case, feed pages are shown without the bar.
                        if (!ConfigLoader.getConfig().ForceNglForTopicSpaces && !isNglEnabled) {
                            subsectionsBar.setSubsectionBarVisible(false)
                            showSection(FlipboardManager.instance.currentUser.sectionFor(defaultTab), isRootSection = true, isSameSection = false, isDefaultTab = false, tabs = tabs)
                        } else if (isCarousel) {
                            subsectionsBar.bindSubsections(tabs, defaultTab.remoteId, savedState) { link -> showSection(FlipboardManager.instance.currentUser.sectionFor(link), isRootSection = true, isSameSection = true, isDefaultTab = true) }

                            // A feed page sizes itself from the bar's height, so the first tab is
                            // shown now only if layout is complete.
                            if (subsectionsBar.isLaidOut && !subsectionsBar.isLayoutRequested) {
                                showSection(FlipboardManager.instance.currentUser.sectionFor(defaultTab), isRootSection = true, isSameSection = false, isDefaultTab = true)
                            } else {
                                // Show the first tab once the subsections bar has been laid out
                                subsectionsBar.addOnLayoutChangeListener(LayoutChangeOpener(this, defaultTab))
                            }
                        } else {
                            subsectionsBar.setSubsectionBarVisible(false)
                            showSection(FlipboardManager.instance.currentUser.sectionFor(defaultTab), isRootSection = true, isSameSection = false, isDefaultTab = true, tabs = tabs)
                        }
                    } else {
                        subsectionsBar.setSubsectionBarVisible(false)
                        showSection(rootSection, isRootSection = false, isSameSection = false, isDefaultTab = rootSection.usesFeedPage(), state = state)
                    }
                }
            )
        // The loading indicator is hidden whenever the stream ends, whether it completes, fails or
        // is disposed.
        sectionsUpdates.doFinally { loadingIndicator.visibility = View.GONE }.subscribeQuietly()

        // Refresh the root section unless restoring from saved state
        val refreshing = if (state == null) {
            // Returns whether a refresh actually started. The result arrives later through
            // sectionsSubject.
            FeedUpdater.refreshSections(
                setOf(rootSection),
                true,
                rootSection.usesFeedPage(),
                0,
                null,
                null,
                null,
                sectionsSubject,
                activity
            )
        } else {
            loadingIndicator.visibility = View.GONE
            false
        }

        // Reached both when restoring from state and when no refresh could start. The root section
        // is then shown with the saved state.
        if (!refreshing) {
            subsectionsBar.setSubsectionBarVisible(false)
            showSection(rootSection, isRootSection = false, isSameSection = false, isDefaultTab = rootSection.usesFeedPage(), state = state)
        }
    }

    /**
     * Mutable holder, so every holder of the reference sees writes made by any other.
     */
    class SavedState {
        // Shared with the subsections bar and the child pages
        var state: Parcelable? = null
    }

    /**
     * Forwarded only to the current child, since earlier children are destroyed when replaced.
     */
    override fun onStop() {
        child?.onStop()
    }

    override fun onDestroy() {
        child?.onDestroy()
    }
}
