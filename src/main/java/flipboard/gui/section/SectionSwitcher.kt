/*
 * Builds a bottom-sheet switcher for one section: a ViewFlipper whose first page is the inflated
 * content guide, with a header view above a RecyclerView list. The init block picks the section to
 * show (an override wins), sets up the title, follow button and options button, then branches on
 * the kind of section to fill the header and start Rx loads. Those loads fetch on io or
 * computation threads and hand rows to the shared RowAdapter on the main thread. bindBoards and
 * bindSidebarGroups turn server responses into header and list rows, and a board row's dismiss
 * icon goes through BoardsLoader, which feeds its response back into bindBoards. show() attaches
 * the flipper to the sheet, while push and popToRoot stack extra pages on top of the first page
 * and remove them.
 */
package flipboard.gui.section

import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.app.ProgressDialog
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.data.models.ValidSectionLink
import flipboard.activities.FlipboardActivity
import flipboard.activities.LoadingDialogRunner
import flipboard.core.R
import flipboard.gui.FollowButton
import flipboard.io.FavoritesManager
import flipboard.model.BoardsResponse
import flipboard.model.FeedItem
import flipboard.model.Magazine
import flipboard.model.SidebarGroup
import flipboard.model.TopicInfo
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import unnamed.AddSourceRow
import unnamed.AttributionTextMapper
import unnamed.FeedItemText
import unnamed.BaseModel
import unnamed.HeaderRow
import unnamed.ListRow
import unnamed.LoggingObserver
import unnamed.MenuActionHandler
import unnamed.MetricTextMapper
import unnamed.TopicHeaderConsumer
import unnamed.ProgressDialogFragment
import unnamed.RefreshSectionTask
import unnamed.RowAdapter
import unnamed.SectionListConsumer
import unnamed.StringFormatter
import unnamed.subscribeQuietly
import unnamed.UiUtils
import unnamed.TocSectionOpener
import unnamed.UsageEvents
import java.util.ArrayList

/**
 * sectionOverride replaces section for everything shown. sectionLinks and listener are only used
 * when that section is a group and both sectionOverride and sectionLinks are non-null. from is
 * passed on to SectionFragmentBuilder.launch and to BoardsLoader as next, but the follow button
 * gets its own fixed string.
 */
class SectionSwitcher(
        val activity: FlipboardActivity,
        section: Section,
        sectionOverride: Section? = null,
        sectionLinks: List<ValidSectionLink>? = null,
        val listener: ((ValidSectionLink) -> Unit)? = null,
        val from: String = "fast_section_switcher"
) {

    /**
     * Child 0 is the content guide. push adds pages after it and popToRoot removes them again.
     */
    val flipper: ViewFlipper = ViewFlipper(activity)
    /**
     * Because a non-null root is given, the layout is attached to the flipper and inflate returns
     * the flipper itself, so the lookups below search the whole flipper.
     */
    val contentView = LayoutInflater.from(activity).inflate(R.layout.section_content_guide, flipper)
    val headerView: SectionContentGuideHeaderView = contentView.findViewById(R.id.section_content_guide_header)
    public val bottomSheet = BottomSheetDialog(activity, R.style.BottomSheetTheme)
    /**
     * Starts empty until a load or the group link list replaces the items.
     */
    val adapter = RowAdapter().apply {
        items = emptyList()
    }
    val section: Section

    init {
        val recycler: RecyclerView = contentView.findViewById(R.id.section_content_guide_content)
        // The override wins, so every later check of this.section, including those in the
        // companion functions, sees the override.
        this.section = sectionOverride ?: section
        val toc = this.section.tocSection
        recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycler.adapter = adapter

        // Only section-group titles go through HtmlCompat.fromHtml. A null title stays null rather
        // than being parsed.
        headerView.setTitle((
                if (this.section.isGroup()) {
                    this.section.title?.let {
                        HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                    }
                } else {
                    this.section.title
                }))

        // isEditor is true only for a magazine found in the current user's list whose author
        // userid equals the current uid. It only affects the options button.
        val isMine = this.section.isMagazine()
        val isEditor = if (isMine) {
            val magazine: Magazine? = FlipboardManager.instance.currentUser.findMagazine(this.section.meta.magazineTarget)
            magazine != null && FlipboardManager.instance.currentUser.uid == magazine.author.userid
        } else {
            false
        }

        val topicClickAction = { bottomSheet.dismiss() }
        val followButton: FollowButton = headerView.followButton
        val user = FlipboardManager.instance.currentUser
        // A guest never sees the follow button, even when isFollowed reports true.
        val isFollowed = this.section.isFollowed(user) && !user.isGuest()
        followButton.visibility = if (isFollowed) View.VISIBLE else View.GONE
        if (isFollowed) {
            // Prefers the user's own Section with the same toc remoteid, falling back to the
            // displayed section.
            val s = user.findSection(toc.remoteid) ?: this.section
            followButton.setSection(s)
            followButton.feedId = (s.tocSection.remoteid)
            followButton.from = ("fast_section_switcher")
            followButton.onShowPersonalizeSheet = topicClickAction
        }

        // Dynamic feeds never show options. Otherwise options show when any one of three holds:
        // the user owns the section, the user is its editor, or it is not a favorite. Example: a
        // favorited magazine that someone else owns hides the button.
        headerView.setOptionsButtonVisibility(!this.section.meta.dynamicFeed && (this.section.isUserOwned() || isEditor || !FavoritesManager.isFavorite(this.section)))
        headerView.setOnOptionsClick { MenuActionHandler(this, 1).invoke(it) }

        val account = FlipboardManager.instance.currentUser
        val flipboard = account.getAccount("flipboard")
        // The kinds are tested in this order, so a section matching more than one predicate takes
        // the first matching branch.
        if (this.section.isBoard()) {
            headerView.setHeaderFromUrl(
                    SectionContentGuideHeaderView.Style.SMALL_INLINE,
                    flipboard?.userService?.profileImageUrl,
                    StringFormatter.format(activity.getString(R.string.toc_magazine_byline), flipboard?.userService?.name))
            // A board lists its sources through bindBoards, which runs on the main thread after
            // the fetch on io.
            FlipboardManager.instance.apiClient.fetchSectionBoards(this.section)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { bindBoards(this, it) }.subscribeQuietly()
        } else if (this.section.isTopic()) {
            // A topic hides the header and starts two independent requests. The boards response
            // goes to TopicHeaderConsumer, and the content guide is mapped on the computation
            // scheduler before reaching the list. The two may arrive in either order.
            headerView.setHeader(SectionContentGuideHeaderView.Style.HIDDEN)
            FlipboardManager.instance.apiClient.fetchSectionBoards(this.section)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(TopicHeaderConsumer(this)).subscribeQuietly()
            FlipboardManager.instance.apiClient.getService()
                    .getSectionContentGuide(toc.remoteid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(SectionGuideMapper(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(SectionListConsumer(this)).subscribeQuietly()
        } else if (this.section.isMagazine()) {
            // On your own magazine the byline uses your flipboard account's image and name. On
            // anyone else's it uses the author's profile link image and display name.
            val doesUserOwnMagazine = this.section.isOwnedBy(account.uid)
            if (doesUserOwnMagazine) {
                headerView.setHeaderFromUrl(
                        SectionContentGuideHeaderView.Style.SMALL_INLINE,
                        flipboard?.userService?.profileImageUrl,
                        StringFormatter.format(activity.getString(R.string.toc_magazine_byline), flipboard?.userService?.name)
                )
            } else {
                headerView.setHeader(
                        SectionContentGuideHeaderView.Style.SMALL_INLINE,
                        this.section.meta.profileSectionLink?.image,
                        StringFormatter.format(activity.getString(R.string.toc_magazine_byline), this.section.meta.authorDisplayName)
                )
            }
            val description = toc.description
            val socialActivityId = this.section.coverItem?.socialActivityId
            if (socialActivityId != null) {
                // Inside the callback, followers is built from the first profile metric of type
                // "follower". listOfNotNull drops a missing part, so with no metric only the
                // description shows, and with neither part the text is empty. View.post runs the
                // update on the header's UI thread.
                FlipboardManager.instance.activityFetcher.fetchActivity(listOf(socialActivityId)) { result ->
                        val followers = result.profileMetrics?.firstOrNull { it.type == "follower" }?.let { FeedItemText.getFollowerPlaceholder(activity, it) }
                        headerView.post { headerView.setDescription(listOfNotNull(followers, description).joinToString(activity.getString(R.string.attribution_inline_activity_separator))) } }
            } else {
                headerView.setDescription(description)
            }
                    // Contributor rows are built on the computation scheduler. flatMap then
                    // appends fresh sidebar-group rows for every emission of observeSidebarGroups.
                    // Example: 3 contributor rows plus one group with 2 valid items gives 6 rows.
                    // The Int.MAX_VALUE concurrency lets every inner stream stay subscribed.
                    FlipboardManager.instance.apiClient.getService()
                            .getMagazineContributors(toc.remoteid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .map(ContributorsMapper(this))
                            .flatMap({ rows -> this.section.observeSidebarGroups().map { groups -> rows + ArrayList<BaseModel>().also { bindSidebarGroups(this, it, groups) } } }, Int.MAX_VALUE)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(SectionListConsumer(this)).subscribeQuietly()
        } else if (this.section.isGroup()) {
            // A group shows no header image. Its follower metric text becomes the description,
            // cast to String on the main thread.
            headerView.setHeader(SectionContentGuideHeaderView.Style.HIDDEN)
                    this.section.observeFollowerMetric()
                            .map(MetricTextMapper<Any, Any>(this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { headerView.setDescription(it as String) }.subscribeQuietly()

            // The static list is only built when both an override and links are given. Each click
            // dismisses the sheet first, then hands the link to listener if one is set.
            if (sectionOverride != null && sectionLinks != null) {
                adapter.items = sectionLinks.map { link: ValidSectionLink ->
                    ListRow(
                            title = link.title,
                            value = link.description,
                            imageUrl = link.imageUrl,
                            placeholderResId = R.drawable.light_gray_box,
                            circleImage = false,
                            onClickListener = { bottomSheet.dismiss(); listener?.invoke(link) }
                    )
                }
                adapter.notifyDataSetChanged()
            }
        } else if (this.section.isProfile()) {
            // A profile shows its image large at the top, with AttributionTextMapper building the
            // description from the follower metric and the profile link.
            val profileSectionLink = this.section.meta.profileSectionLink
            headerView.setHeader(SectionContentGuideHeaderView.Style.LARGE_TOP, profileSectionLink?.image)
            this.section.observeFollowerMetric()
                    .map(AttributionTextMapper(profileSectionLink, this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { headerView.setDescription(it) }
                    .subscribe(LoggingObserver())

                    this.section.observeSidebarGroups()
                            .observeOn(Schedulers.computation())
                            .map { groups -> ArrayList<BaseModel>().also { bindSidebarGroups(this, it, groups) } }
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(SectionListConsumer(this)).subscribeQuietly()
        } else {
            // For any other kind, the byline comes from the profile link title when a link exists.
            // Otherwise the header is hidden.
            val profileSectionLink = this.section.meta.profileSectionLink
            if (profileSectionLink != null) {
                headerView.setHeader(
                        SectionContentGuideHeaderView.Style.SMALL_INLINE,
                        profileSectionLink.image,
                        StringFormatter.format(activity.getString(R.string.toc_magazine_byline), profileSectionLink.title)
                )
            } else {
                headerView.setHeader(SectionContentGuideHeaderView.Style.HIDDEN)
            }
            headerView.setDescription(toc.description)
            // Builds a new list on each emission, so every update replaces the previous rows
            // instead of adding to them.
            val mapper = { groups: List<SidebarGroup> -> ArrayList<BaseModel>().also { bindSidebarGroups(this, it, groups) } }
            this.section.observeSidebarGroups()
                    .observeOn(Schedulers.computation())
                    .map(mapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(SectionListConsumer(this)).subscribeQuietly()
        }
    }

    companion object {
        @JvmStatic
        fun bindBoards(s: SectionSwitcher, it: BoardsResponse) {
            // Only the first board is used. With no results, the list stays empty and the adapter
            // is cleared.
            val board = it.results.firstOrNull()
            val list = ArrayList<BaseModel>()
            if (board != null) {
                val magazines: List<TopicInfo> = board.subsections
                // The add-sources row is always first whenever a board exists, even if it has no
                // subsections.
                list.add(AddSourceRow(icon = R.drawable.ic_add_source,
                        title = s.activity.getString(R.string.add_sources_row_title),
                        caption = s.activity.getString(R.string.add_sources_row_description),
                        onClickListener = { TocSectionOpener(s, board, magazines).invoke() }
                ))

                if (magazines.isNotEmpty()) {
                    list.add(
                            HeaderRow(s.activity.getString(R.string.source_magazines_title))
                    )

                    list.addAll(magazines.map { magazineSection ->
                        val isProfile = magazineSection.feedType == "profile"
                        // Each subsection is turned into a Section model through
                        // getOrCreateSection. That model supplies the author name, the image and
                        // the target that opens on click.
                        val magazineSectionModel = FlipboardManager.instance.currentUser.getOrCreateSection(magazineSection.remoteid, magazineSection.feedType, magazineSection.title, magazineSection.service, null)
                        ListRow(
                                title = magazineSection.title,
                                value = magazineSectionModel.meta.authorDisplayName,
                                imageUrl = (magazineSectionModel.meta.topicImage
                                        ?: magazineSectionModel.tocSection.image
                                        ?: magazineSectionModel.coverItem?.availableImage)?.smallestUrl,
                                placeholderResId = if (isProfile) R.drawable.avatar_default else R.drawable.light_gray_box,
                                circleImage = isProfile,
                                onClickListener = { SectionFragmentBuilder(magazineSectionModel).launch(s.activity, s.from) },
                                leadingIconResId = R.drawable.dismiss,
                                leadingIconColorAttrResource = R.attr.buttonReducedContrast,
                                leadingIconOnClickListener = { BoardsLoader.loadBoards(s.activity, false, magazineSection.remoteid, s.section, board.version, s.from) { bindBoards(s, it) } }
                        )
                    })
                }
            }
            // Replaces the whole list, so rows from an earlier board response never linger.
            s.adapter.items = list
            s.adapter.notifyDataSetChanged()
        }

        @JvmStatic
        fun bindSidebarGroups(s: SectionSwitcher, list: MutableList<BaseModel>, sidebarGroups: List<SidebarGroup>) {
            // Appends into the caller's list and returns nothing useful.
            return sidebarGroups.forEach { sidebarGroup ->
                val items = sidebarGroup.items.filter { sidebarItem -> sidebarItem?.remoteid != null }
                if (items.isNotEmpty()) {
                    // The "magazines by" format is used only on someone else's magazine and only
                    // for a group whose usageType is "magazines".
                    val title = if (s.section.isMagazine()
                            && !s.section.isOwnedBy(FlipboardManager.instance.currentUser.uid)
                            && sidebarGroup.usageType == "magazines") {
                        StringFormatter.format(s.activity.getString(R.string.magazines_by_format), sidebarGroup.title)
                    } else {
                        sidebarGroup.title
                    }

                    list.add(HeaderRow(title))
                    list.addAll(items.map { item: FeedItem ->
                        ListRow(
                                title = item.title,
                                value = item.description,
                                imageUrl = item.image?.smallestUrl,
                                placeholderResId = R.drawable.light_gray_box,
                                circleImage = false,
                                onClickListener = { RefreshSectionTask(item, s).invoke() }
                        )
                    })
                }
            }
        }
    }

    /**
     * Reverse animations are set before displayedChild changes so the return slides back. Example:
     * with 3 children it shows child 0, then removes children 2 and 1.
     */
    fun popToRoot() {
        flipper.setInAnimation(activity, R.anim.slide_in_from_start)
        flipper.setOutAnimation(activity, R.anim.slide_out_to_end)

        flipper.displayedChild = 0

        while (flipper.childCount > 1) {
            flipper.removeViewAt(flipper.childCount - 1)
        }
    }

    /**
     * Attaches the flipper each time it is called. Skipping the collapsed state means a drag down
     * from expanded dismisses the sheet directly. A usage event for the section is submitted after
     * showing.
     */
    fun show() {
        bottomSheet.setContentView(flipper)
        bottomSheet.dismissWithAnimation = true
        bottomSheet.getBehavior().setSkipCollapsed(true)
        bottomSheet.setCanceledOnTouchOutside(true)
        bottomSheet.show()
        UsageEvents.createSectionEvent(UsageEvent.EventCategory.section, UsageEvent.EventAction.tap_fast_section_switcher, section).submit()
    }

    /**
     * displayedChild + 1 shows the new view only when the current page was the last one. That
     * holds as long as pages are added only by push and removed only by popToRoot.
     */
    fun push(view: View, animate: Boolean) {
        flipper.addView(view)

        // Set after addView but before displayedChild changes, so these forward animations apply
        // to this switch.
        flipper.setInAnimation(activity, R.anim.slide_in_from_end)
        flipper.setOutAnimation(activity, R.anim.slide_out_to_start)

        flipper.displayedChild = flipper.displayedChild + 1
        if (animate) {
            // 3 expands the sheet fully
            bottomSheet.getBehavior().setState(3)
        }
    }

    object BoardsLoader {
        @JvmStatic
        fun loadBoards(activity: FlipboardActivity, usePost: Boolean, sidebarCount: String, section: Section, page: Int, next: String, consumer: (BoardsResponse) -> Unit) {
            activity.getString(R.string.loading)
            val text = activity.getString(R.string.editing_magazine_progress_text)
            // check throws IllegalStateException when called off the main thread, so callers must
            // already be on it.
            check(Looper.myLooper() == Looper.getMainLooper()) { "FlipboardActivity:showProgressDialog" }
            val progressFragment = activity.progressDialog
            // Reuses an existing progress fragment and just updates its message. Otherwise it
            // creates a cancelable, indeterminate one and posts LoadingDialogRunner with zero
            // delay, so the dialog appears on a later pass of the main loop.
            if (progressFragment != null) {
                progressFragment.message = text
                val dialog = progressFragment.dialog as ProgressDialog?
                dialog?.setMessage(text)
            } else {
                val newFragment = ProgressDialogFragment()
                activity.progressDialog = newFragment
                newFragment.message = text
                newFragment.setCancelable(true)
                newFragment.indeterminate = true
                val runnable = LoadingDialogRunner(activity)
                activity.pendingProgressRunnable = runnable
                activity.flipboardService.mainHandler.postDelayed(runnable, 0)
            }
            // usePost true adds to the board and false removes from it. Both use the section's
            // boardId together with sidebarCount and page as given.
            val flapBaseResponseSingle = if (usePost)
                FlipboardManager.instance.apiClient.getService().addSectionToBoard(section.tocSection.boardId, sidebarCount, page) else
                FlipboardManager.instance.apiClient.getService().removeSectionFromBoard(section.tocSection.boardId, sidebarCount, page)

            // The response goes to BoardsResponseConsumer with consumer, section and next. A
            // failure shows a toast instead.
            val flapBaseResponseObservable = flapBaseResponseSingle
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(BoardsResponseConsumer(consumer, section, next, activity))
                    .doOnError { UiUtils.showToast(R.string.something_wrong_error_message, activity) }

            // doFinally dismisses the progress dialog after success, error or disposal alike.
            flapBaseResponseObservable.doFinally { activity.dismissProgressDialog() }.subscribeQuietly()
        }
    }

}
