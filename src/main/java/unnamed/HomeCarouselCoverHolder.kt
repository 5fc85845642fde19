/*
 * Builds one home carousel cover row: a large main item plus two small items, all inflated from
 * one layout. The constructor sets up click listeners and the section actions button once, using
 * the given section or else the fallback. bind then fills the views from the first three sorted
 * items of the row. Listeners read mainItem and each small holder's item when tapped, so they act
 * on whatever was bound last. The companion bindMetrics is shared by the main item and both small
 * items, and switches their detail views between the featured and normal layouts.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.component.PaywallIndicatorView
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.gui.board.BoardTopicCustomizer
import flipboard.toolbox.usage.UsageEvent
import unnamed.PackageItemViewModel.Companion.openSectionLink

class HomeCarouselCoverHolder(parent: ViewGroup, section: Section?, fallbackSection: Section, val actions: PackageItemViewModel) : RowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.package_item_home_carousel_cover, parent, false)) {
    val logo = itemView.findViewById<View>(R.id.package_item_home_carousel_cover_logo)
    val sectionActionsButton = itemView.findViewById<ImageView>(R.id.package_item_home_carousel_cover_section_actions)
    val mainItemView = itemView.findViewById<View>(R.id.package_item_home_carousel_cover_main_item)
    val mainImage = itemView.findViewById<FLMediaView>(R.id.package_item_home_carousel_cover_main_image)
    val mainVideoIcon = itemView.findViewById<View>(R.id.package_item_home_carousel_cover_main_video_icon)
    val mainPlaybackDuration = itemView.findViewById<TextView>(R.id.package_item_home_carousel_cover_main_playback_duration)
    val mainTitle = itemView.findViewById<TextView>(R.id.package_item_home_carousel_cover_main_title)
    val publisherAvatar = itemView.findViewById<FLMediaView>(R.id.package_item_home_carousel_cover_main_publisher_avatar)
    val publisherName = itemView.findViewById<TextView>(R.id.package_item_home_carousel_cover_main_publisher_name)
    val overflowButton = itemView.findViewById<View>(R.id.package_item_home_carousel_cover_main_overflow)
    val paywallIndicator = itemView.findViewById<PaywallIndicatorView>(R.id.package_item_home_carousel_cover_paywall_indicator)
    val storyboardContainer = itemView.findViewById<View>(R.id.package_item_home_carousel_cover_main_storyboard_detail_container)
    /**
     * Looked up inside the storyboard container rather than itemView because each small item's
     * detail view uses the same id, and a search from itemView would return whichever match it
     * finds first.
     */
    val itemTypeLabel = storyboardContainer.findViewById<TextView>(R.id.package_franchise_carousel_item_type)
    val curatedBy = itemView.findViewById<View>(R.id.package_item_home_carousel_cover_main_curated_by)
    val leftItem = CarouselSmallItemHolder(itemView.findViewById(R.id.package_item_home_carousel_cover_left_item))
    val rightItem = CarouselSmallItemHolder(itemView.findViewById(R.id.package_item_home_carousel_cover_right_item))

    /**
     * Set only in bind. The main item's tap, avatar and overflow listeners read it, so tapping any
     * of them before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var mainItem: FeedItemInfo

    init {
        // The actions button, the logo and the tip subscription all use this one section, fixed at
        // construction. Later bind calls with another section do not change them.
        val boundSection = section ?: fallbackSection
        logo.visibility = if (boundSection.isCoverStories()) View.VISIBLE else View.GONE
        // The button appears if any one of these holds: the section is customizable, it has a
        // dynamic feed, or the current user follows it. Otherwise it is hidden and gets no click
        // listener.
        if (boundSection.isCustomizable() || (boundSection.meta.dynamicFeed) || FlipboardManager.instance.currentUser.isFollowing(boundSection)) {
            sectionActionsButton.visibility = View.VISIBLE
            // Cover stories, topics and magazines that are not read-only get the personalize icon
            // on an overlay background. Every other qualifying section gets a caret.
            if (boundSection.isCoverStories() || boundSection.isTopic() || (boundSection.isMagazine() && !boundSection.isReadOnly())) {
                sectionActionsButton.setImageResource(R.drawable.ic_personalize)
                sectionActionsButton.setBackgroundResource(R.drawable.semi_transparent_square_overlay)
            } else {
                sectionActionsButton.setImageResource(R.drawable.ic_caret)
            }
            sectionActionsButton.setOnClickListener {
                BoardTopicCustomizer.showWithDefaults(actions.activity, boundSection, UsageEvent.MethodEventData.cover, "home_carousel")
            }
        } else {
            sectionActionsButton.visibility = View.GONE
        }
        mainItemView.setOnClickListener {
            actions.openSection(mainItem.item, mainItemView, actions.referrer)
        }
        publisherAvatar.setOnClickListener {
            val sectionLink = mainItem.sectionLink
            // With no section link the tap does nothing, even though the avatar may be showing a
            // featured item's logo.
            if (sectionLink != null) {
                actions.openSectionLink(sectionLink)
            }
        }
        overflowButton.setOnClickListener {
            this.actions.openFeedItem(mainItem.item.data.item, it, false, false, false)
        }
        paywallIndicator.setOverlay(true)
        // Each value from the seen stream goes to PersonalizeTipConsumer, which may anchor a
        // tooltip to sectionActionsButton. That is why the holder itself is passed in.
        UserCommsManager.seenSubject.subject.bindToView(itemView).subscribe(
                PersonalizeTipConsumer<String>(parent, this, boundSection))
    }

    /**
     * The row must be a HomeCarouselCoverItem whose sortedItems has at least three entries. With
     * two entries, sortedItems[2] throws IndexOutOfBoundsException. Entries past the third are
     * ignored.
     */
    override fun bind(row: FeedRow, section: Section) {
        row as HomeCarouselCoverItem

        val sortedItems = row.sortedItems
        mainItem = sortedItems[0]
        val leftItem = sortedItems[1]
        val rightItem = sortedItems[2]

        val context = itemView.context
        with (ImageLoader.with(context)) {
            load(mainItem.image)
            into(mainImage)
        }

        mainVideoIcon.visibility = if (mainItem.isVideo) View.VISIBLE else View.GONE
        mainPlaybackDuration.setTextOrHide(mainItem.duration)
        mainTitle.setTextOrHide(mainItem.title)

        // Featured items use their own logo. Other items use their section link's image. Example:
        // a non-featured item with a null sectionLink gives a null avatarImage, so the avatar is
        // hidden.
        val avatarImage = if (mainItem.isFeatured) {
            mainItem.logo
        } else mainItem.sectionLink?.image
        if (avatarImage != null) {
            publisherAvatar.visibility = View.VISIBLE
            with (ImageLoader.with(context)) {
                load(avatarImage)
                placeholderResId = R.drawable.avatar_default
                circleCrop()
                into(publisherAvatar)
            }
        } else {
            publisherAvatar.visibility = View.GONE
        }

        publisherName.text = mainItem.url
        // The start drawable is the red bolt for high-quality items and the end drawable is the
        // checkmark when verifiedType is set. A resource id of 0 leaves that side empty.
        publisherName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (mainItem.isHighQuality) R.drawable.ic_redbolt else 0,
                0,
                if (mainItem.item.data.item.verifiedType != null) R.drawable.ic_verified_checkmark else 0,
                0)

        // The this qualifier picks the holder fields, because the local vals above have the same
        // names.
        this.leftItem.bindItem(leftItem)
        this.rightItem.bindItem(rightItem)

        // The main item has no storyboard image view, so it passes null and bindMetrics only
        // toggles the containers, the label and the paywall.
        bindMetrics(mainItem, storyboardContainer, curatedBy, null, itemTypeLabel, paywallIndicator)
    }

    /**
     * Inner so that its listeners can reach the outer holder's actions.
     */
    inner class CarouselSmallItemHolder(val itemView: View) {
        /**
         * Null until bindItem runs. Both click listeners check it, so a tap before binding does
         * nothing.
         */
        var item: FeedItemInfo? = null
        val image: FLMediaView = itemView.findViewById(R.id.package_item_home_carousel_small_item_image)
        val videoIcon = itemView.findViewById<View>(R.id.package_item_home_carousel_small_item_video_icon)
        val playbackDuration = itemView.findViewById<TextView>(R.id.package_item_home_carousel_small_item_playback_duration)
        val title = itemView.findViewById<TextView>(R.id.package_item_home_carousel_small_item_title)
        val publisherName = itemView.findViewById<TextView>(R.id.package_item_home_carousel_small_item_publisher_name)
        val overflowButton = itemView.findViewById<View>(R.id.package_item_home_carousel_small_item_overflow)
        val curatedBy: View = itemView.findViewById<View>(R.id.package_item_home_carousel_small_item_curated_by)
        val paywallIndicator: PaywallIndicatorView = itemView.findViewById(R.id.package_item_home_carousel_small_item_paywall_indicator)
        val itemTypeDetail: View = itemView.findViewById<View>(R.id.package_item_home_carousel_small_item_item_type_detail)
        val itemTypeLabel = itemTypeDetail.findViewById<TextView>(R.id.package_franchise_carousel_item_type)
        val storyboardImage: FLMediaView = itemView.findViewById(R.id.package_item_home_carousel_small_item_storyboard_image)

        init {
            itemView.setOnClickListener {
                val item = item
                if (item != null) {
                    actions.openSection(item.item, itemView, actions.referrer)
                }
            }
            overflowButton.setOnClickListener { view ->
                item?.let { actions.openFeedItem(it.item.data.item, view, false, false, false) }
            }
            paywallIndicator.useSmallVariant = true
        }

        fun bindItem(info: FeedItemInfo) {
            item = info
            val isFeatured = info.isFeatured
            val context = itemView.context

            title.text = info.title
            // With no image, or for a featured item, the item is text only and the title may use
            // up to 6 lines. With an image the title is limited to 3 lines beside it.
            if (info.image == null || isFeatured) {
                image.visibility = View.GONE
                videoIcon.visibility = View.GONE
                playbackDuration.visibility = View.GONE
                title.setMaxLines(6)
            } else {
                image.visibility = View.VISIBLE
                videoIcon.visibility = if (info.isVideo) View.VISIBLE else View.GONE
                // Duration is set, or hidden when absent, only on the image branch. On the
                // text-only branch it is simply hidden above.
                playbackDuration?.setTextOrHide(info.duration)
                title.setMaxLines(3)
                with(ImageLoader.with(context)) {
                    load(info.image)
                    into(image)
                }
            }

            // Featured items get white text in the larger style. Normal items use the theme's
            // textPrimary color, which is resolved again on every bind.
            if (isFeatured) {
                title.setTextAppearance(R.style.Flipboard_Content_StoryHeading_Small)
                title.setTextColor(0xFFFFFFFF.toInt())
                publisherName.setTextAppearance(R.style.Flipboard_UI_Body_XSmall_Standard)
                publisherName.setTextColor(0xFFFFFFFF.toInt())
            } else {
                title.setTextAppearance(R.style.Flipboard_Content_StoryHeading_XSmall)
                title.setTextColor(ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context))
                publisherName.setTextAppearance(R.style.Flipboard_UI_Body_Small_Standard)
                publisherName.setTextColor(ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context))
            }
            publisherName.text = info.url
            publisherName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (info.isHighQuality) R.drawable.ic_redbolt else 0,
                    0,
                    if (info.item.data.item.verifiedType != null) R.drawable.ic_verified_checkmark else 0,
                    0)

            // Passing storyboardImage lets a featured small item show its picture there, even
            // though the main image above was hidden for it.
            bindMetrics(info, itemTypeDetail, curatedBy, storyboardImage, itemTypeLabel, paywallIndicator)
        }
    }

    companion object {
        @JvmStatic
        fun bindMetrics(info: FeedItemInfo, metrics: View, verifiedUser: View, storyboardImage: FLMediaView?, itemType: TextView, paywallIndicator: View) {
            val context = metrics.context

            if (info.isFeatured) { // featured item
                metrics.visibility = View.VISIBLE
                paywallIndicator.visibility = View.GONE
                itemType.text = context.getText(R.string.profile_metric_packages_singular)
                verifiedUser.visibility = View.VISIBLE

                if (storyboardImage != null) {
                    storyboardImage.visibility = View.VISIBLE
                    with(ImageLoader.with(context)) {
                        load(info.image)
                        into(storyboardImage)
                    }
                }
            } else { // normal item
                storyboardImage?.visibility = View.GONE
                paywallIndicator.visibility = if (info.item.data.paywall) View.VISIBLE else View.GONE

                metrics.visibility = View.GONE
                verifiedUser.visibility = View.GONE
            }
        }
    }
}
