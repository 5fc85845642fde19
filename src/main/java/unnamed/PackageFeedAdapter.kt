/*
 * Turns a stream of feed models into a flat list of display rows for a RecyclerView and builds the
 * matching view holders. Models enter through enqueueItem, which may buffer a few into a carousel
 * or hold a section cover until the next item arrives. It then calls addFeedItems, which adds any
 * sponsor or section header on the first call and hands each model to appendRows; appendRows
 * expands groups and asks createPackageItem to pick a row type. Every row lands in the shared
 * items list, mostly through addRow, which puts a divider between two standalone rows.
 * getItemViewType reports each row's type ordinal, onCreateViewHolder maps it back to a holder,
 * and the inner decoration reads the same list to size and paint dividers. Ads are classified by
 * createAdRow and placed by findAdInsertionIndex; rows are dropped with removeItems or swapped for
 * hidden wrappers with refreshItem.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.PersistentVideoAdView
import flipboard.model.Ad
import flipboard.model.Author
import flipboard.model.FeedItem
import flipboard.model.NglFeedConfig
import flipboard.model.toValidImage
import flipboard.service.AdManager
import flipboard.service.PaginatorAdManager
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.space.TopicSpaceView
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Objects

/**
 * Starts with no rows and only reads its constructor values. section and parentSection decide
 * headers and cover handling, and feedConfig and isNglEnabled switch numbering, headers and
 * buffering. itemWidth and containerWidth size image and post rows, and feedState supplies ad
 * pacing and persistent ad state. Each change to items made by the methods here is followed by a
 * matching notify call.
 */
class PackageFeedAdapter(
    val activity: FlipboardActivity,
    val layoutManager: LinearLayoutManager,
    val feedState: AdManager,
    val section: Section,
    val parentSection: Section?,
    val topicLinks: List<ValidSectionLink>,
    val savedState: TopicSpaceView.SavedState?,
    val cardListener: PackageItemViewModel,
    val adLayoutConfig: AdViewCallbacks,
    val feedConfig: NglFeedConfig?,
    val isNglEnabled: Boolean,
    val itemWidth: Int,
    val containerWidth: Int,
    val carouselController: SectionUsageTracker
) : RecyclerView.Adapter<RowViewHolder>() {
    /**
     * Rows shown by the adapter in display order, divider rows included; positions in every notify
     * call and in the decoration index into this list.
     */
    val items = ArrayList<FeedRow>()
    /**
     * Models held back while NGL buffering is on; they are either merged into one carousel row or
     * added one by one.
     */
    val pendingItems = ArrayList<PackageItemModel<FeedItem>>()
    /**
     * Divider decoration that reads this adapter's rows through the inner class.
     */
    val dividerDecoration = PackageDividerDecoration()
    /**
     * Index in items of the first non-cover row appended through the single-model path, or -1
     * until then; it anchors numbering of the first ten rows.
     */
    var firstItemPosition = -1
    /**
     * Thick divider height in pixels; it is also subtracted from containerWidth to get the
     * full-bleed width for recommendation and native ad holders.
     */
    val thickDividerHeight = activity.resources.getDimensionPixelSize(R.dimen.package_divider_height_thick)
    /**
     * Section cover held until the next model arrives, so the cover can learn whether that model
     * is its main item.
     */
    var pendingCoverItem: SectionCoverItem<FeedItem>? = null
    /**
     * Set when a held cover is released: true if the cover's main item id equals the following
     * item's id. Passed to MagazineHeaderItem when a cover becomes a magazine header.
     */
    var mainItemSelected = false
    /**
     * Starts on and is turned off once, either after three models form a carousel or when a model
     * type outside the carousel set arrives.
     */
    var bufferingEnabled = true

    /**
     * Reverses getItemViewType: the int is an ordinal of RowViewType, so entries[viewType]
     * recovers the enum and each value gets its own holder. Several values share a holder class
     * and differ only by layout or flags. Example: ITEM_POST_SMALL inflates the small generic
     * layout and passes false, then true, as the holder's last two flags.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        // Width for rows drawn edge to edge, less one thick divider; with containerWidth 1080 and
        // a divider of 24 it is 1056.
        val fullBleedWidth = containerWidth - thickDividerHeight
        val value = RowViewType.entries[viewType]
        return when (value) {
            RowViewType.DIVIDER -> {
                // Dividers have no binding logic of their own, so a plain holder wraps the
                // inflated view.
                SectionViewHolder(
                        Objects.requireNonNull<View>(
                                LayoutInflater.from(parent.context).inflate(R.layout.package_divider, parent, false)))
            }
            RowViewType.HIDDEN_ITEM -> {
                PackageHiddenViewHolder(parent, cardListener)
            }
            RowViewType.SEE_MORE -> {
                SeeMoreViewHolder(parent, cardListener)
            }
            RowViewType.FEED_HEADER_MAGAZINE -> {
                MagazineHeaderViewHolder(parent, cardListener)
            }
            RowViewType.FEED_HEADER_PACKAGE -> {
                PackageHeaderViewHolder(parent, cardListener)
            }
            RowViewType.FEED_HEADER_PACKAGE_CONDENSED -> {
                PackageHeaderCondensedViewHolder(parent, cardListener)
            }
            RowViewType.FEED_HEADER_PROFILE -> {
                FeedHeaderProfileViewHolder(parent, cardListener)
            }
            RowViewType.FEED_HEADER_TOPIC -> {
                TopicHeaderViewHolder(parent, savedState, cardListener)
            }
            RowViewType.FEED_HEADER_COMMUNITY -> {
                CommunityHeaderHolder(parent, cardListener)
            }
            RowViewType.FEED_ACTIONS -> {
                PackageActionsViewHolder(parent, cardListener)
            }
            RowViewType.FRANCHISE_CAROUSEL -> {
                FranchiseCarouselViewHolder(parent, cardListener)
            }
            RowViewType.FRANCHISE_SINGLE -> {
                GatewayItemViewHolder(parent, cardListener)
            }
            RowViewType.GROUP_HEADER -> {
                PackageGroupHeaderViewHolder(parent, cardListener)
            }
            RowViewType.RECOMMENDED_TOPICS_CARD -> {
                RecommendedTopicsViewHolder(activity, parent, fullBleedWidth)
            }
            RowViewType.RECOMMENDED_MAGAZINES_CARD -> {
                // The magazine card gets a ConstraintLayout wrapper at full width and wrap-content
                // height. The carousel layout is inflated straight into it, and the wrapper
                // becomes the holder's view.
                val flipView = ConstraintLayout(parent.context)
                flipView.layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                val inflater = LayoutInflater.from(parent.context)
                inflater.inflate(R.layout.mag_rec_card_carousel_view, flipView, true)
                MagazineRecViewHolder(flipView, carouselController, cardListener)
            }
            RowViewType.SPONSOR_HEADER -> {
                SponsorHeaderViewHolder(parent)
            }
            RowViewType.ITEM_HOME_CAROUSEL_COVER -> {
                HomeCarouselCoverHolder(parent, parentSection, section, cardListener)
            }
            RowViewType.ITEM_INTRO -> {
                IntroViewHolder(parent, cardListener)
            }
            RowViewType.ITEM_SECTION -> {
                SectionItemViewHolder(cardListener, parent, section)
            }
            RowViewType.ITEM_SECTION_STORYBOARD -> {
                StoryboardViewHolder(cardListener, parent, section)
            }
            RowViewType.ITEM_POST_SMALL,
            RowViewType.ITEM_POST_MEDIUM,
            RowViewType.ITEM_POST_LARGE,
            RowViewType.ITEM_POST_FULL_PAGE -> {
                // Kotlin needs the else because this when is used as a value; the enclosing branch
                // already limits value to the four post types, two of which share the
                // medium-or-large layout.
                val layoutId = when (value) {
                    RowViewType.ITEM_POST_SMALL -> R.layout.package_item_generic_small
                    RowViewType.ITEM_POST_MEDIUM,
                    RowViewType.ITEM_POST_LARGE -> R.layout.package_item_generic_medium_or_large
                    RowViewType.ITEM_POST_FULL_PAGE -> R.layout.package_item_generic_full_page
                    else -> throw IllegalArgumentException(
                            "View type ($value) is not supported by ${PackageItemViewModel::class.java.simpleName}!")
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                PackageItemViewHolder(cardListener, Objects.requireNonNull(view), section,
                        value == RowViewType.ITEM_POST_FULL_PAGE, value == RowViewType.ITEM_POST_SMALL)
            }
            RowViewType.ITEM_STATUS_COMPOSE -> {
                MediaPostViewHolder(activity)
            }
            RowViewType.ITEM_STATUS_SMALL,
            RowViewType.ITEM_STATUS_MEDIUM,
            RowViewType.ITEM_STATUS_SECTION -> {
                val layoutId = when (value) {
                    // Medium status rows fall through to the else layout.
                    RowViewType.ITEM_STATUS_SECTION -> R.layout.package_item_status_section
                    RowViewType.ITEM_STATUS_SMALL -> R.layout.package_item_status_small
                    else -> R.layout.package_item_status_medium_or_large
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                StatusItemViewHolder(cardListener, Objects.requireNonNull(view), section, value == RowViewType.ITEM_STATUS_SECTION)
            }
            RowViewType.ITEM_VIDEO_SMALL,
            RowViewType.ITEM_VIDEO_MEDIUM -> {
                val layoutId = when (value) {
                    RowViewType.ITEM_VIDEO_SMALL -> R.layout.package_item_video_small
                    RowViewType.ITEM_VIDEO_MEDIUM -> R.layout.package_item_video_medium
                    else -> throw IllegalArgumentException(
                            "View type ($value) is not supported by ${VideoItemViewHolder::class.java.simpleName}!")
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                VideoItemViewHolder(cardListener, Objects.requireNonNull(view), section)
            }
            RowViewType.ITEM_IMAGE,
            RowViewType.ITEM_IMAGE_FULL_PAGE -> {
                val layoutId = when (value) {
                    RowViewType.ITEM_IMAGE -> R.layout.package_item_image
                    RowViewType.ITEM_IMAGE_FULL_PAGE -> R.layout.package_item_image_full_page
                    else -> throw IllegalArgumentException(
                            "View type ($value) is not supported by ${ImageItemViewHolder::class.java.simpleName}!")
                }
                val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                ImageItemViewHolder(cardListener, Objects.requireNonNull(view), section, value == RowViewType.ITEM_IMAGE_FULL_PAGE)
            }
            RowViewType.AD_MRAID -> {
                // The boolean picks the full-page variant of the persistent MRAID holder.
                PersistentAdViewHolder.create(parent, feedState, false)
            }
            RowViewType.AD_MRAID_FULL_PAGE -> {
                PersistentAdViewHolder.create(parent, feedState, true)
            }
            RowViewType.AD_VAST -> {
                // VAST ads get a new persistent video view built from the NGL layout and bound
                // through AdSectionBinder with the shared ad state.
                val persistentVideoAdView = PersistentVideoAdView(Objects.requireNonNull(parent.context), R.layout.persistent_video_ad_ngl)
                AdSectionBinder(persistentVideoAdView, feedState, section)
            }
            RowViewType.AD_CONSTRUCTED_NATIVE -> {
                NativeAdViewHolder.create(parent, adLayoutConfig, false, fullBleedWidth)
            }
            RowViewType.AD_CONSTRUCTED_NATIVE_STORYBOARD -> {
                // Native ads pointing at a storyboard section reuse the holder used for organic
                // storyboard items.
                StoryboardViewHolder(cardListener, parent, section)
            }
            RowViewType.AD_CONSTRUCTED_NATIVE_DFP -> {
                NativeAdViewHolder.create(parent, adLayoutConfig, true, fullBleedWidth)
            }
            RowViewType.AD_SHADOW -> {
                // Shadow rows, chosen in createAdRow when the placed ad already has a view holder,
                // get an empty view.
                SectionViewHolder(View(parent.context))
            }
            RowViewType.AD_NO_AD -> {
                // The row keeps its place in items, but its view is GONE so it takes no space.
                val v  = View(parent.context)
                v.visibility = View.GONE
                SectionViewHolder(v)
            }
        }
    }

    /**
     * Binds the row, then reads the model position of item rows and carousels; any other row type
     * skips the load-more check.
     */
    override fun onBindViewHolder(viewHolder: RowViewHolder, position: Int) {
        val item = items[position]
        viewHolder.bind(item, section)
        val i = when (item) {
            is FeedItemRow<*> -> item.item.data.position
            is CarouselRow -> item.group.data.position
            else -> null
        }

        // Load more once the bound item is within 5 items of the end of the section
        if((i?.takeIf { it + 5 >= (section.items.size - 1) }) != null) {
            // Example: with 40 section items, the call fires for positions 34 and above, since 34
            // + 5 >= 39; it fires again on every later bind in that range.
            FeedUpdater.loadMoreItems(cardListener.section, true)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the enum ordinal, which onCreateViewHolder turns back into the enum.
     */
    override fun getItemViewType(position: Int): Int {
        val row = items[position]
        return row.viewType.ordinal
    }

    /**
     * Add a feed item into this adapter.
     *
     * @param entry item to add
     */
    fun addFeedItems(entry: PackageItemModel<FeedItem>) {
        // Rows appended by this call are counted from start, so a single range notification covers
        // headers and the entry together.
        val start = items.size
        var inserted = 0

        // Only the first call, when items is empty, can add a sponsor header; it needs a sponsored
        // author with a non-blank name.
        val contributor: Author? = if (start == 0) section.meta.sponsoredAuthor else null
        val name = contributor?.authorDisplayName
        if (contributor != null && name != null && !name.isBlank()) {
            if (LOG.isEnabled) {
                Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                        "[${section.title}] + ${items.size} (SponsorHeader)")
            }

            val image = contributor.authorImage?.toValidImage()

            // The list is empty here, so addRow cannot add a divider and exactly one row is
            // counted.
            addRow(SponsorHeaderItem(name, image))
            inserted = 1
        }

        // Synthetic or overridden covers apply only to the first call and only for a top-level
        // section. A non-cover entry in a cover section, or any entry when feedConfig is set,
        // takes this path.
        val hasConfigHeader = start == 0 && feedConfig != null
        val hasSectionCover = start == 0 && section.hasCoverItem() && entry !is SectionCoverItem
        if (parentSection == null && (hasConfigHeader || hasSectionCover)) {
            // Header values from feedConfig, each null when unset, override the matching values
            // taken from the section or the cover.
            val headerImage = feedConfig?.headerImageURL?.let { ValidImage.create(originalURL = it) }
            val headerLink = feedConfig?.headerAuthorRemoteId?.let { ValidSectionLink(it) }
            val headerAvatar = feedConfig?.headerAuthorAvatarURL?.let { ValidImage.create(originalURL = it) }

            // With no cover in hand, a cover model of type synthetic-section-cover is built from
            // the section's TOC data and metadata, then appended ahead of the entry.
            if (entry !is SectionCoverItem) {
                val authorName = feedConfig?.headerAuthorName ?: section.meta.authorDisplayName
                val coverItem = FeedItem()
                coverItem.type = "synthetic-section-cover"
                coverItem.authorDisplayName = authorName
                val coverData = SectionItemRequest("synthetic-section-cover", null, coverItem, null, false, null, null,
                        "default", null, null, null, null, false)
                val toc = section.tocSection
                val remoteId = toc.remoteid
                val title = section.title ?: ""
                val description = feedConfig?.headerDescription ?: toc.description
                // When feedConfig gives no author remote id, the link falls back to the profile
                // section of the TOC user id; with neither, it stays null.
                val link = headerLink ?: toc.userid?.let {
                    ValidSectionLink(Section.sectionIdForUserid(it, section.service))
                }
                val avatar = headerAvatar ?: section.meta.authorImage?.toValidImage()
                val author = ValidAuthor(authorName, link, avatar, section.meta.authorUsername)

                inserted += items.appendRows(
                        SectionCoverItem(coverData, remoteId, title, headerImage, null, description, author)
                )
                // The entry itself follows its synthetic cover in the same call.
                inserted += items.appendRows(entry)
            } else {
                // A real cover is copied, with feedConfig overrides taking precedence over each of
                // its fields; the copy is appended in place of the original object.
                val author = entry.author
                inserted += items.appendRows(
                    SectionCoverItem(
                        entry.core,
                        entry.sectionId,
                        entry.title,
                        headerImage ?: entry.image,
                        entry.imageAttribution,
                        feedConfig?.headerDescription ?: entry.description,
                        ValidAuthor(
                            feedConfig?.headerAuthorName ?: author.name,
                            headerLink ?: author.sectionLink,
                            headerAvatar ?: author.image,
                            author.username
                        )
                    )
                )
            }
        } else {
            // Outside the cover path, the first call adds a profile, community or topic header,
            // taken from the parent section when there is one; NGL mode adds none.
            if (start == 0 && !isNglEnabled) {
                val sourceSection = parentSection ?: section
                inserted += addSectionHeader(sourceSection)
            }

            inserted += items.appendRows(entry)
        }


        // Calls that add nothing send no notification, for example an excluded group with no rows
        // left.
        if (inserted > 0) {
            notifyItemRangeInserted(start, inserted)
        }
    }

    /**
     * Appends rows for one model to this list and returns how many were added. Each call in this
     * file passes items as the receiver, so add and size here refer to the adapter's rows.
     * Non-excluded groups expand into one or several rows; excluded groups and single models go
     * through createPackageItem with a size and an optional number.
     */
    fun ArrayList<FeedRow>.appendRows(entry: PackageItemModel<*>): Int {
        if (entry is GroupSectionLink<*>) {
            // The cast is unchecked; groups reaching this point are treated as holding FeedItem
            // models.
            entry as GroupSectionLink<FeedItem>

            val name = entry.groupName
            val groupMembers = entry.items

            if (!entry.isExcluded) {
                val sectionItems = groupMembers.filterIsInstance<FeedSectionItem<FeedItem>>()
                // A carousel-styled group with at least two section members becomes one carousel
                // row. A group with exactly one section member becomes a single franchise row when
                // the section shows featured groups. Both are added with add directly, so addRow's
                // divider check does not run.
                if (sectionItems.size > 1 && entry.franchiseStyle == "carousel") {
                    add(CarouselRow(entry, sectionItems))
                    return 1
                }

                if (sectionItems.size == 1 && section.showsFeaturedGroups()) {
                    add(FranchiseFeedState(entry, sectionItems.first()))
                    return 1
                }

                var inserted = 0

                if (!name.isNullOrBlank()) {
                    if (LOG.isEnabled) {
                        Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                                "[${section.title}] + $size (GroupHeader: $name)")
                    }

                    add(GroupHeaderItem(entry))
                    inserted++
                }

                // The counter advances only for members that produced a row, so hidden or dropped
                // members leave no gaps: if the second of three is hidden, the others get 1 and 2.
                val shouldDisplayNumericalOrder = entry.isNumberedList
                var itemOrderCounter = 1

                groupMembers
                        .forEachIndexed { index, item ->
                            val isFirstItem = index == 0
                            if (!FlipboardManager.instance.currentUser.isItemHidden(item.data.item)) {
                                // Size falls back from the member to the group to position: when
                                // neither sets one, index 0 is Large and the rest are Small.
                                val layoutSize = item.data.displaySize
                                        ?: entry.data.displaySize
                                        ?: if (isFirstItem) PackageItemModel.Size.Large else PackageItemModel.Size.Small
                                createPackageItem(
                                        layoutSize,
                                        item,
                                        entry,
                                        if (shouldDisplayNumericalOrder) itemOrderCounter else null
                                )?.also {
                                    if (LOG.isEnabled) {
                                        Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                                                "[${section.title}] + $size (${it.javaClass.simpleName}${if (it is FeedItemRow<*>) ": ${it.item.data.id}" else ""})")
                                    }
                                    inserted += addRow(it)
                                    itemOrderCounter++
                                }
                            }
                        }

                // A group with a link ends with a see-more row, added after its members and
                // counted in the total.
                if (entry.sectionLink != null) {
                    add(SeeMoreFeedRow(entry))
                    return inserted + 1
                }

                return inserted
            }
        }

        // Numbering of the first 10 items starts at the first non-cover item
        if (firstItemPosition == -1 && entry !is SectionCoverItem<*>) {
            // Example: a cover at index 0 makes this 1, so the entry appended at size 1 gets
            // number 1 and the one at size 10 gets number 10; numbering stops at size 11. Dividers
            // added in between also raise size.
            firstItemPosition = size
        }

        val numberFirstItems = feedConfig != null && feedConfig.numberFirst10Items
        val withinFirstItems = firstItemPosition != -1 && size < firstItemPosition + 10
        val number = if (numberFirstItems && withinFirstItems) size + 1 - firstItemPosition else null

        // With numbering on, numbered rows are Large and later rows Small, whatever size the model
        // sets; otherwise the model's size is used, or Undefined.
        val layoutSize = if (numberFirstItems) {
            if (withinFirstItems) PackageItemModel.Size.Large else PackageItemModel.Size.Small
        } else {
            entry.data.displaySize ?: PackageItemModel.Size.Undefined
        }

        // The cast is unchecked; a null result adds nothing and returns 0.
        val decoratedRow = createPackageItem(
                layoutSize,
                entry as PackageItemModel<FeedItem>,
                null, //group
                number,
        )

        if (decoratedRow != null) {
            if (LOG.isEnabled) {
                Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                        "[${section.title}] + $size (${decoratedRow.javaClass.simpleName}${if (decoratedRow is FeedItemRow<*>) ": ${decoratedRow.item.data.id}" else ""})")
            }
            return addRow(decoratedRow)
        }

        return 0
    }

    /**
     * Chooses the row type for one model, or returns null when the model should not appear. The
     * checks run in order: NGL cover skip, excluded group, cover header, then plain rows. A status
     * wrapper is used only when the item carries an attribution for a different item.
     */
    fun createPackageItem(
            size: PackageItemModel.Size,
            model: PackageItemModel<FeedItem>,
            group: GroupSectionLink<FeedItem>?,
            number: Int?,
    ): FeedRow? {
        if (isNglEnabled && model is SectionCoverItem) {
            return null
        }

        // Advertised items are unwrapped, so the row is built from the promoted model.
        val modelToBind = if (model is AdvertisedItem) model.item else model
        val isFranchiseMember = group != null
        val itemData = modelToBind.data
        val status = itemData.attribution

        // An excluded group becomes a recommendation card listing the sections the user does not
        // follow. When none are left, or the groupType is neither of the two names, nothing is
        // shown.
        if (modelToBind is GroupSectionLink<*> && modelToBind.isExcluded) {
            modelToBind as GroupSectionLink<FeedItem>
            val rows = modelToBind.items
                    .filterIsInstance<FeedSectionItem<FeedItem>>()
                    .filterNot {
                        FlipboardManager.instance.currentUser.findSection(it.sectionLink.remoteId)?.isFollowed() == true
                    }
                    .map {
                        SectionListItem(it, false)
                    }
            if (rows.isNotEmpty()) {
                when (modelToBind.groupType) {
                    "recommendedTopics" -> return RecommendedTopicsCardItem(modelToBind, ArrayList(rows))
                    "recommendedMagazines" -> return MagazineRecRow(modelToBind, rows)
                }
            }
            return null
        }

        if (modelToBind is SectionCoverItem<*>) {
            // Covers become package headers in packages or configured feeds, and magazine headers
            // otherwise. The hide flag is set for packages when getAccount finds no account for
            // the checked service id. A feed with a parent section gets a franchise carousel row
            // instead of a full header.
            return when (section.isPackage() || feedConfig != null) {
                true -> {
                    val hide = section.isPackage()
                            && FlipboardManager.instance.currentUser.getAccount("flipboard") == null

                    when (parentSection) {
                        null -> PackageHeaderModel(
                                modelToBind as SectionCoverItem<FeedItem>,
                                hide,
                                feedConfig != null && feedConfig.hideHeaderBrackets
                        )
                        else -> FranchiseCarouselRow(modelToBind as SectionCoverItem<FeedItem>, hide)
                    }
                }
                else -> MagazineHeaderItem(modelToBind as SectionCoverItem<FeedItem>, mainItemSelected)
            }
        }

        // The model is shown as itself in three cases: it is a franchise member of an unsupported
        // type, it has no attribution, or the attribution's original item is this same item. That
        // last test compares remoteServiceItemID and does not apply to Request. In every other
        // case control falls through to a status row built around the attribution.
        if (isFranchiseMember && !GroupStatusTypes.supported.contains(modelToBind.type)
                || status == null
                || modelToBind !is Request && modelToBind.data.item.remoteServiceItemID == status.data.item.findOriginal().remoteServiceItemID) {
            if (modelToBind is FeedSectionItem) {
                // Storyboard sections use the storyboard row only at sizes other than Small and
                // Medium.
                if (modelToBind.isStoryBoard
                        && size != PackageItemModel.Size.Small
                        && size != PackageItemModel.Size.Medium) {
                    return SectionStoryboardRow(modelToBind, isFranchiseMember)
                }
                return SectionListItem(modelToBind, isFranchiseMember)
            }
            if (modelToBind is StatusItem) {
                val style = modelToBind.style ?: group?.style
                // An intro style on the item, or failing that on its group, makes an intro row.
                if (style == "intro") {
                    return PackageIntroItem(modelToBind)
                }
                return StatusRow(modelToBind, modelToBind.quotedStatusItem, size, number, isFranchiseMember)
            }
            if (modelToBind is ImageItem) {
                return ImageRow(modelToBind, size, isFranchiseMember, itemWidth, containerWidth)
            }
            if (modelToBind is VideoItem) {
                return VideoRow(modelToBind, size, isFranchiseMember)
            }
            // Other unlisted types are reported and dropped; audio, album and request models use
            // the generic post row.
            if (modelToBind !is AudioItem && modelToBind !is AlbumItem && modelToBind !is Request) {
                CrashReporter.report(
                        null,
                        IllegalArgumentException("Couldn't create package item for item of type ${modelToBind.javaClass}"))
                return null
            }
            return PostRow(modelToBind, size, number, isFranchiseMember, itemWidth, containerWidth)
        }

        // The attribution points at a different item, so the status is the main content and the
        // model is passed as its second argument.
        return StatusRow(status, modelToBind, size, number, isFranchiseMember)
    }

    /**
     * Adds at most one header row and returns the count. Profiles are checked first. Topics, and
     * topic-like sections that do not hide the header, get the topic header. Communities get
     * theirs only when neither applies.
     */
    fun addSectionHeader(section: Section): Int {
        if (section.isProfile()) {
            if (LOG.isEnabled) {
                Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                        "[${section.title}] + ${items.size} (ProfileFeedHeader)")
            }
            addRow(ConfiguredSource(RowViewType.FEED_HEADER_PROFILE, false, false, false))
            return 1
        }

        if (!section.isTopic() && (!section.isTopicLike() || section.hidesTopicHeader())) {
            if (section.isGroup()) {
                if (LOG.isEnabled) {
                    Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                            "[${section.title}] + ${items.size} (CommunityFeedHeader)")
                }
                addRow(ConfiguredSource(RowViewType.FEED_HEADER_COMMUNITY, false, false, false))
                return 1
            }
            return 0
        }

        if (LOG.isEnabled) {
            Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                    "[${section.title}] + ${items.size} (TopicFeedHeader)")
        }
        addRow(FeedHeaderItem(section, topicLinks))
        return 1
    }

    /**
     * Returns the rows on screen, widened by visibleItemOverlap on each side and clamped to the
     * list. Example: with 10 rows, visible positions 2 to 5 and an overlap of 3, the result is
     * subList(0, 9), covering rows 0 to 8. The result is a view backed by items, not a copy.
     */
    fun getVisibleItems(visibleItemOverlap: Int): List<FeedRow> {
        val end = items.size - 1
        if (end == -1) {
            return emptyList()
        }

        return items.subList(
            (layoutManager.findFirstVisibleItemPosition() - visibleItemOverlap).coerceIn(0, end),
            1 + (layoutManager.findLastVisibleItemPosition() + visibleItemOverlap).coerceIn(0, end),
        )
    }

    /**
     * Two standalone rows in a row always get a divider row between them, so this returns the
     * number of rows added: 1, or 2 with that extra row.
     */
    fun addRow(row: FeedRow): Int {
        val sizeBefore = items.size
        if (row.isStandalone) {
            val last = items.lastOrNull()
            if (last != null && last.isStandalone) {
                items.add(PackageDividerRow())
            }
        }
        items.add(row)
        return items.size - sizeBefore
    }

    /**
     * Maps a placed ad to a row type, checking in order: an unusable ad, an ad already held by a
     * persistent holder, MRAID sizes with an overlay, DFP native, storyboard native, other native
     * except the magazine subtype, and VAST. Anything left is marked no-ad.
     */
    fun createAdRow(adRow: PaginatorAdManager.PlacedAd): ArticleItemModel {
        val ad = adRow.ad
        val adItem = ad.item

        if (adItem == null || !ad.isValid() || ad.isNoAd()) {
            if (LOG.isEnabled) {
                Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                        "[${section.title}] ad is 'no-ad' or invalid")
            }
            //Return a no-ad row to keep track of the ads that are in progress
            return ArticleItemModel(RowViewType.AD_NO_AD, adRow)
        }

        // A placed ad that already has a holder becomes a shadow row in two cases: it is VAST and
        // the remote flag is blank or true, or it is a DFP video ad with the config switch on.
        if (adRow.viewHolder != null
            && (adItem.isVast && FirebaseRemoteConfig.getInstance().let {
                    it.getString("briefing_show_persistent_video_ads").isBlank()
                            || it.getBoolean("briefing_show_persistent_video_ads") }
                || ad.isDfpVideoAd() && ConfigLoader.getConfig().EnableBriefingDfpPersistentVideoAds
            )) {
            return ArticleItemModel(RowViewType.AD_SHADOW, adRow)
        }

        // The sizes 300x250, 300x600 and 360x470, or full-bleed MRAID, use the MRAID holders only
        // when an overlay is attached; without one, the ad falls through to the native and VAST
        // checks.
        if (adItem.matchesAdSize(300, 250) || adItem.matchesAdSize(300, 600)
                || adItem.matchesAdSize(360, 470) || adItem.isMraidFullBleed) {
            if (adRow.overlay != null) {
                return ArticleItemModel(
                        if (adItem.isMraidFullBleed) RowViewType.AD_MRAID_FULL_PAGE else RowViewType.AD_MRAID,
                        adRow
                )
            }
        }

        if (adItem.isNativeAd && adItem.dfpUnifiedNativeAd != null) {
            return ArticleItemModel(RowViewType.AD_CONSTRUCTED_NATIVE_DFP, adRow)
        }

        val refersTo = adItem.refersTo
        if (refersTo != null && refersTo.isStoryboardSection) {
            return ArticleItemModel(RowViewType.AD_CONSTRUCTED_NATIVE_STORYBOARD, adRow)
        }

        if (adItem.isNativeAd && ad.sub_type != "magazine") {
            return ArticleItemModel(RowViewType.AD_CONSTRUCTED_NATIVE, adRow)
        }

        if (adItem.isVast) {
            return ArticleItemModel(RowViewType.AD_VAST, adRow)
        }

        if (LOG.isEnabled) {
            val message = "unsupported ad (ad type: ${ad.ad_type} / ${ad.sub_type} | item type: ${adItem.type} | content item type: ${adItem.refersTo?.type})"
            Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                    "[${section.title}] $message")
        }

        //Return a no-ad row to keep track of the ads that are in progress
        ad.ad_type = "no-ad"

        return ArticleItemModel(RowViewType.AD_NO_AD, adRow)
    }

    /**
     * Every item row whose feed item equals the given one, or that the current user has hidden, is
     * replaced with a hidden wrapper carrying bindsToSectionIdentifier. Each replaced position
     * gets its own change notification.
     */
    fun refreshItem(bindsToSectionIdentifier: Int, item: FeedItem) {
        items.forEachIndexed { index, packageItem ->
            if (packageItem is FeedItemRow<*>) {
                val feedItem = packageItem.item.data.item
                if (feedItem == item || FlipboardManager.instance.currentUser.isItemHidden(feedItem)) {
                    items[index] = HiddenItemWrapper(packageItem, bindsToSectionIdentifier)
                    notifyItemChanged(index, null)
                }
            }
        }
    }

    /**
     * Reserves space for dividers and paints them around rows, deciding each position with
     * hasDividerAbove and hasDividerBelow over the adapter's items.
     */
    inner class PackageDividerDecoration : RecyclerView.ItemDecoration() {
        /**
         * Thin divider height, used above grouped rows; all other dividers use the adapter's
         * thickDividerHeight.
         */
        val height: Int = activity.resources.getDimensionPixelSize(R.dimen.package_divider_height)
        val paint: Paint = Paint().apply {
            color = ThemeUtils.getThemeAttrColor(R.attr.dividerDefault, activity)
        }
        /**
         * Positions drawn with no divider above or below. A later row whose predecessor is in this
         * set still gets a top bar painted. Only membership is read.
         */
        val halfDividers = LinkedHashSet<Int>()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Views being removed or not yet bound report NO_POSITION and get no offsets.
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            val item = items[position]
            val (top, bottom) = when {
                // Grouped rows use the thinner divider above
                item is PackageGroupRow && item.isGrouped() -> {
                    height to thickDividerHeight
                }
                else -> {
                    thickDividerHeight to thickDividerHeight
                }
            }

            // Offsets are given only on sides where a divider is drawn, so other rows sit flush.
            outRect.set(
                    0,
                    if (hasDividerAbove(item, position)) {
                        top
                    } else {
                        0
                    },
                    0,
                    if (hasDividerBelow(item, position)) {
                        bottom
                    } else {
                        0
                    })
        }

        /**
         * Paints each visible child's dividers: a top bar above the child's top margin, thin for
         * grouped rows, and a thick bar below its bottom margin.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val curPosition = parent.getChildAdapterPosition(child)
                if (curPosition == RecyclerView.NO_POSITION) {
                    continue
                }

                val item = items[curPosition]
                val rights = parent.width.toFloat()

                val drawTop = hasDividerAbove(item, curPosition)
                val drawBottom = hasDividerBelow(item, curPosition)

                // Rows with neither divider are recorded, so the next row can paint a top bar even
                // when its own rule says no.
                if (!drawBottom && !drawTop) {
                    halfDividers.add(curPosition)
                }

                // run allows return@run to skip the top bar while still reaching the bottom bar
                // code.
                run {
                    if (!drawTop) {
                        val half = curPosition - 0x1
                        if (!halfDividers.contains(half)) {
                            return@run
                        }
                    }
                    // The bar ends at the child's top edge minus its top margin and extends upward
                    // by the divider height, so bottom is the smaller y value here.
                    val top = child.top.toFloat() - (child.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                    val bottom = top - when {
                        // Grouped rows use the thinner divider above
                        item is PackageGroupRow && item.isGrouped() -> {
                            height
                        }
                        else -> {
                            thickDividerHeight
                        }
                    }

                    c.drawRect(0f, bottom, rights, top, paint)
                }
                if (drawBottom) {
                    val top = child.bottom.toFloat() + (child.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
                    val bottom = top + thickDividerHeight
                    c.drawRect(0f, top, rights, bottom, paint)
                }
            }
        }

        /**
         * A bottom divider needs a non-standalone row that allows one, followed directly by a
         * standalone row; the last row never has one.
         */
        fun hasDividerBelow(item: FeedRow, position: Int) =
                !item.isStandalone
                        && item.showsDividerBelow
                        && items.getOrNull(position + 1)?.isStandalone == true

        /**
         * A top divider needs a non-standalone row that allows one. At index 0 it is shown unless
         * the row is a header; elsewhere it appears only after item, package header, ad, hidden,
         * group header or see-more rows.
         */
        fun hasDividerAbove(item: FeedRow, position: Int): Boolean {
            if (!item.isStandalone && item.showsDividerAbove) {
                val previousItem = items.getOrNull(position - 1)

                if (previousItem == null) {
                    if (item !is HeaderItem) {
                        return true
                    }
                } else {
                    when (previousItem) {
                        is FeedItemRow<*>,
                        is PackageHeaderModel,
                        is ArticleItemModel,
                        is HiddenItemWrapper,
                        is GroupHeaderItem,
                        is SeeMoreFeedRow -> {
                            return true
                        }
                    }
                }
            }

            return false
        }

    }

    /**
     * Entry point for each incoming model. Hidden items are dropped, NGL mode drops covers and may
     * buffer the first models, and a cover in a cover section is held until the next model so both
     * are added in order.
     */
    fun enqueueItem(entry: PackageItemModel<FeedItem>) {
        val itemData = entry.data
        // If this item is currently excluded, do nothing.
        if (FlipboardManager.instance.currentUser.isItemHidden(itemData.item)) {
            return
        }

        if (isNglEnabled && entry is SectionCoverItem) {
            return
        }

        // While buffering, collect up to three items to show together in a carousel
        if (isNglEnabled && bufferingEnabled) {
            // The buffer is cleared on reaching three, so this check holds on every buffering
            // call.
            if (pendingItems.size < 3) {
                pendingItems.add(entry)

                // Only these content types may join the carousel. Any other type, itself included,
                // flushes the buffer one model at a time and ends buffering.
                when (entry) {
                    is Request,
                    is AudioItem,
                    is VideoItem,
                    is AlbumItem,
                    is ImageItem,
                    is StatusItem,
                    is FeedSectionItem -> {}
                    else -> {
                        for (modelItem in pendingItems) {
                            addFeedItems(modelItem)
                        }
                        pendingItems.clear()
                        bufferingEnabled = false
                        return
                    }
                }

                if (pendingItems.size == 3) {
                    val start = items.size

                    // Three buffered models become one home carousel row; the individual models
                    // are not added separately.
                    addRow(HomeCarouselCoverItem(pendingItems.toList()))

                    notifyItemInserted(start)

                    // after pushing the carousel disable buffering
                    bufferingEnabled = false
                    pendingItems.clear()
                }
                return
            }
        }

        // A cover is held only in sections that have one; a second cover arriving before any other
        // item replaces the first.
        if (section.hasCoverItem()) {
            // hold the cover until the next item arrives
            if (entry is SectionCoverItem) {
                pendingCoverItem = entry
                return
            }
        }

        pendingCoverItem?.let {
            val mainItem = it.data.item.getMainItem()
            mainItemSelected = mainItem?.id == itemData.id
            // The held cover goes in first, so it lands ahead of the item that followed it.
            addFeedItems(it)
        }

        // clear the pending item
        pendingCoverItem = null
        // push the package item
        addFeedItems(entry)
    }

    /**
     * Walks items from the last ad index and returns the position just after the first ad-safe row
     * that meets every rule, or -1. The running FeedRowSizes count over the rows scanned must
     * reach the pacing value. The row and the next one must not both be grouped package rows, and
     * the insertion point must be past minInsertionIndex. Finally, brand safety must be off or
     * have no data for this ad, or the row must be in the insertion range.
     */
    fun findAdInsertionIndex(minInsertionIndex: Int, ad: Ad?): Int {
        // Used only in log text: a null ad means the caller is asking where an ad could go.
        val logPrefix = "Requesting Ad".takeUnless { ad != null } ?: "Placing Ad"
        val nearItemMin = feedState.getLastAdIndex()
        val safeAdIndex = PaginatorAdManager.getAdPacing2(
                section.tocSection.remoteid!!,
                feedState.loadCount,
                true
        )

        var adInitIndex = 0x0

        // A negative last ad index starts the scan at 0.
        var index = if (nearItemMin < 0) 0 else nearItemMin
        while (index < items.size) {
            val itemAtIndex = items[index]

            // The count grows for every scanned row, ad-safe or not. Example: with a pacing value
            // of 6 and a scan from index 0 over rows counting 1 each, the count reaches 6 at index
            // 5, so the method returns 6 if row 5 is ad-safe and passes the other checks.
            adInitIndex += FeedRowSizes.itemCount(itemAtIndex)

            if (itemAtIndex !is AdSafeRow) {
                ++index
                continue
            }

            // not enough items before this row yet
            if (adInitIndex < safeAdIndex) {
                if (LOG.isEnabled) {
                    Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                            "[${section.title}] [$logPrefix] found ad safe item at $index, current count: $adInitIndex")
                }

                ++index
                continue
            }

            val nextItemAtIndex = items.getOrNull(index + 0x1)
            val bothRowsAreInPackageGroup = ((itemAtIndex is PackageGroupRow && itemAtIndex.isGrouped())
                    && (nextItemAtIndex is PackageGroupRow && nextItemAtIndex.isGrouped()))

            if (bothRowsAreInPackageGroup) {
                if (LOG.isEnabled) {
                    Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                            "[${section.title}] [$logPrefix] found ad safe item at $index, cannot place ad at ${index + 0x1} because it's inside a group")
                }

                ++index
                continue
            }

            // the user has already seen the next row
            if (index + 0x1 <= minInsertionIndex) {
                if (LOG.isEnabled) {
                    Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                            "[${section.title}] [$logPrefix] found ad safe item at $index, cannot place ad at ${index + 0x1} because user has seen up to $minInsertionIndex")
                }
            } else {
                // Brand safety narrows placement only when the helper reports it on and the ad has
                // brand-safety data; then the row must be inside the ad insertion range.
                if (!AdHelper.isBrandSafetyEnabled(false) || ad == null || ad.brandsafety == null
                        || itemAtIndex.isInAdInsertionRange) {
                    if (LOG.isEnabled) {
                        Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                                "[${section.title}] [$logPrefix] found ad safe item at $index, current count: $adInitIndex (now eligible to place ad at ${index + 0x1})")
                    }

                    return index + 0x1
                }

                if (LOG.isEnabled) {
                    Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                            "[${section.title}] [$logPrefix] found ad safe item at ${index}, cannot place ad at ${index + 0x1} because it is outside of ad insertion range")
                }
            }

            ++index
        }

        // could not find a location in the feed to insert the ad
        return -0x1
    }

    /**
     * Removes rows at the given adapter positions, highest first, skips positions past the end,
     * and sends a removal notice for each removed row.
     */
    fun removeItems(positions: Set<Int>) {
        // Remove from the highest position down so lower positions stay valid
        for (position in positions.sortedDescending()) {
            if (position < items.size) {
                val previousIndex = position - 1
                val previous = items.getOrNull(previousIndex)
                val neighbour = items.getOrNull(previousIndex)
                if (previous != null && previous !is PackageDividerRow && neighbour is PackageDividerRow) {
                    items.removeAt(previousIndex)
                    if (LOG.isEnabled) {
                        Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                                "[${section.title}] - $previousIndex (removing DividerItem)")
                    }
                    notifyItemRangeRemoved(previousIndex, 1)
                }

                val removed = items.removeAt(position)
                if (LOG.isEnabled) {
                    Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                            "[${section.title}] - $position (removing ${removed.javaClass.simpleName})")
                }
                notifyItemRangeRemoved(position, 1)

                // When the row just before the removed one is a divider, it is removed as well, so
                // removing a row also drops the divider that preceded it.
                if (previous != null && previous is PackageDividerRow) {
                    items.removeAt(previousIndex)
                    if (LOG.isEnabled) {
                        Log.d(if (LOG === Logger.main) Logger.TAG else "${Logger.TAG}: ${LOG.name}",
                                "[${section.title}] - $previousIndex (removing DividerItem)")
                    }
                    notifyItemRangeRemoved(previousIndex, 1)
                }
            }
        }
    }

    companion object {
        val LARGE_SIZE = PackageItemModel.Size.Large

        /**
         * Logger that gates every debug line here; its name tags messages unless it is the main
         * logger.
         */
        val LOG = Logger("curated package")
    }
}
