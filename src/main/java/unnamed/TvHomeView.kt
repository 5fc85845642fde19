/*
 * Shows a TV home page as a RecyclerView of headers, item carousels and featured rows built from
 * configured section groups, and acts as a Page whose selection loads that content. refreshContent
 * pairs the content guide, fetched on the io scheduler, with the sections that FeedUpdater
 * delivers through a subject, then rebuilds the adapter's items on the main thread. The loaded
 * flag blocks a second load while one is running and is cleared, along with the refresh spinner,
 * when the stream ends. Taps from the adapter come back through TvHomeListener and open an item, a
 * section or the local TV activity.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.flipboard.data.models.ValidSectionLink

import flipboard.activities.FlipboardActivity
import flipboard.activities.FlipboardLocalTvActivity
import flipboard.core.R
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.gui.section.SectionNavigator
import flipboard.model.ConfigContentGuide
import flipboard.model.ConfigFolder
import flipboard.model.FeedItem
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section

import java.util.LinkedHashSet
import java.util.Objects

class TvHomeView(val activity: FlipboardActivity, showLogo: Boolean) : ConstraintLayout(
    activity
), Page {
    /**
     * True while a load runs; refreshContent returns at once while it is set.
     */
    var loaded = false
    val inflatedView: View
    val adapter: SectionAdapter
    val refreshLayout: SwipeRefreshLayout
    /**
     * Every selection calls refreshContent, which does nothing if a load is already running.
     */
    override fun onSelected(tabId: String?, from: String?) {
        refreshContent()
    }

    override fun onDeselected() {
    }

    /**
     * Returns this same view, since init inflates with attachToRoot true and inflate then returns
     * its root.
     */
    override fun getView(): View {
        return inflatedView
    }

    fun refreshContent() {
        if (loaded) return
        loaded = true
        refreshLayout.isRefreshing = true

        // Read once per refresh; it drives both the section list sent to FeedUpdater and the row
        // layout built below.
        val sectionGroups = ConfigLoader.getConfig().FlipboardTvHomeContentsNoSub
        // Serialized so onNext can be called from several threads; a PublishSubject does not
        // replay, which is why the combined stream is subscribed before refreshSections feeds it
        // at the end.
        val sectionsSubject = PublishSubject.create<List<Section>>().toSerialized()
        // combineLatest emits only after both the guide and a section list have arrived, then
        // again on each later emission from either, rebuilding the list each time.
        Observable.combineLatest(
            ContentGuideRepository.fetch().map { it.value!! }.subscribeOn(Schedulers.io()),
            sectionsSubject,
            { guide: ConfigContentGuide, sections: List<Section> -> Pair(guide, sections) }
        )
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(CheckedConsumer { it: Pair<ConfigContentGuide, List<Section>> ->
            val premiumGroup: ConfigFolder? = it.first!!
                .sections
                ?.firstOrNull { section -> (section as ConfigFolder).isGroup("premium") }
            // Null when the guide has no premium group; subhead groups are then skipped.
            val premiumSubheads = premiumGroup?.sections

            // Items are rebuilt from scratch on each emission.
            adapter.items.clear()
            // Holds item ids already placed in a carousel, so an item appears only in the first
            // group that lists it.
            val categoriesSet: MutableSet<String> = LinkedHashSet()
            sectionGroups.forEachIndexed { index, group ->
                if (group.remoteId != null) {
                    // This group is a single feed
                    val groupSection = it.second.firstOrNull { section ->
                        section!!.matchesRemoteId(group.remoteId)
                    }
                    if (groupSection != null) {


                        val groupSectionModel = groupSection.tocSection
                        val previews = groupSection.items
                        // Example: with a maximum of 10, a group whose previews repeat ids or
                        // share ids with an earlier carousel keeps only its first 10 new, distinct
                        // ids.
                        val carouselItems = previews.asSequence()
                            .filter { itemPreview -> itemPreview.id !in categoriesSet }
                            .distinctBy { itemPreview -> itemPreview.id }
                            .take(ConfigLoader.getConfig().FlipboardTVMaxItemsToShow).toList()
                        // A group left with no new items adds neither a header nor a carousel.
                        if (carouselItems.isNotEmpty()) {
                            val carouselItemTitles: List<String> = carouselItems.mapNotNull { itemPreview -> itemPreview.id }
                            categoriesSet.addAll(carouselItemTitles)
                            // Falls back to a placeholder string when the section has no title;
                            // the same text serves the link and the header.
                            val groupTitle = groupSection.title ?: activity.getString(R.string.placeholder_title)
                            adapter.items.add(
                                ItemHeader(
                                    ValidSectionLink(groupSectionModel.remoteid,
                                        title = groupTitle),
                                    groupTitle
                                )
                            )
                            // Only the config group at index 0 gets the large layout; if that
                            // group adds nothing, no large carousel appears, since index counts
                            // config groups, not rows added.
                            val carousel = ItemCarousel(
                                itemPreviews = carouselItems,
                                categoriesSectionId = groupSectionModel.remoteid,
                                rowType = if (index == 0) RowType.ITEM_CAROUSEL_LARGE else RowType.ITEM_CAROUSEL_SMALL
                            )

                            adapter.items.add(carousel)
                        }
                    }
                } else if (group.subhead != null && premiumSubheads != null) {
                    // This group is a set of sections
                    val subheadSections = premiumSubheads.filter { section -> section.isInSubheadGroup(group.subhead) }
                    // Only the two subheads matched below add rows; any other subhead adds
                    // nothing. chunked splits, for example, seven categories into rows of 3, 3 and
                    // 1.
                    if (subheadSections.isNotEmpty()) {
                        when (group.subhead) {
                            "" -> {
                                adapter.items.add(
                                    ItemHeader(
                                        null,
                                        Objects.requireNonNull(activity.getString(R.string.flipboard_tv_group_categories))
                                    )
                                )
                                subheadSections.chunked(3) { row -> adapter.items.add(FeaturedCategoryRow(row.toList())) }
                            }
                            "Publishers" -> {
                                adapter.items.add(
                                    ItemHeader(
                                        null,
                                        Objects.requireNonNull(activity.getString(R.string.flipboard_tv_group_publishers))
                                    )
                                )
                                subheadSections.chunked(4) { row -> adapter.items.add(FeaturedPublisherRow(row.toList())) }
                            }
                        }
                    }
                }
            }

            // Full refresh, since the list may have changed anywhere.
            adapter.notifyDataSetChanged()
        })
        .doFinally {
            // Runs on completion, error or disposal, clearing the guard so a later selection or
            // pull can load again.
            loaded = false
            refreshLayout.isRefreshing = false
        }
        .subscribeQuietly()

        // Only groups with a remoteId the current user has a section for are refreshed; the rest
        // yield null and are dropped.
        val sections = sectionGroups.mapNotNull { sectionGroup ->
            if (sectionGroup.remoteId != null) {
                FlipboardManager.instance.currentUser.findSection(sectionGroup.remoteId)
            } else {
                null
            }
        }

        // Called after the subscription above so its section list reaches the combined stream.
        FeedUpdater.refreshSections(sections, true, false, 30, null, null, null, sectionsSubject)
    }

    /**
     * Callback the adapter uses for item and link taps.
     */
    interface TvHomeListener {
        fun onSectionClick(sectionHeaderItemModel: PackageItemModel<FeedItem>, view: View?, sectionId: String)
        fun onLinkClick(item: ValidSectionLink)
    }

    init {
        inflatedView = LayoutInflater.from(activity).inflate(R.layout.flipboard_tv_home, this, true)
        inflatedView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        val logoTv = inflatedView.findViewById<View>(R.id.flipboard_tv_home_logo)
        val horizontalBreak = inflatedView.findViewById<View>(R.id.flipboard_tv_home_divider)
        // Logo and divider share visibility, hidden with GONE so they take no space.
        logoTv.visibility = if (showLogo) { View.VISIBLE } else { View.GONE }
        horizontalBreak.visibility = if (showLogo) { View.VISIBLE } else { View.GONE }

        adapter = SectionAdapter(
            activity,
            object : TvHomeListener {
                override fun onSectionClick(item: PackageItemModel<FeedItem>, view: View?, sectionId: String) {
                    // Does nothing when the current user has no section with that id.
                    val section = FlipboardManager.instance.currentUser.findSection(sectionId) ?: return
                    SectionNavigator.openItem(
                        item, section, null, activity,
                        false, view, "flipboard_tv_home"
                    )
                }

                override fun onLinkClick(item: ValidSectionLink) {
                    // A link to the configured local TV remote id opens FlipboardLocalTvActivity
                    // with the finish-other-section-activities extra set; any other link launches
                    // a section fragment.
                    val isLocal = item.remoteId == ConfigLoader.getConfig().FlipboardTvLocalRemoteId

                    if (isLocal) {
                        val intent = Intent(activity, FlipboardLocalTvActivity::class.java).apply {
                            putExtra(
                                "should_finish_other_section_activities",
                                true
                            )
                        }
                        activity.startActivity(intent)
                    } else {
                        SectionFragmentBuilder.fromValidSectionLink(item, null, null).launch(activity, "flipboard_tv_home")
                    }
                }
            }
        )

        refreshLayout = inflatedView.findViewById(R.id.flipboard_tv_home_swipe_refresh)
        refreshLayout.setColorSchemeResources(R.color.brand_red)
        // A pull goes through the same loaded guard, so a pull during a load only keeps the
        // spinner until that load ends.
        refreshLayout.setOnRefreshListener { refreshContent() }

        val recyclerView = inflatedView.findViewById<RecyclerView>(R.id.flipboard_tv_home_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }
}
