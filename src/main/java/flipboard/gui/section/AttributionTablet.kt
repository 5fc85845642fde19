/*
 * Renders the attribution header of a feed item on tablets: author avatar, a linked author or
 * flipped-by title, a flipped or retweet line, a service icon, a subtitle, a topic tag and a
 * pinned tag. bind must run before the view is attached, because it sets the lateinit item,
 * section and serviceItem that onAttachedToWindow and updateSubtitle read. bind resolves the item
 * to describe through primaryItem and findOriginal, switches child visibility, fills the text and
 * then calls updateSubtitle. onMeasure stacks the title, the retweet row and the service/subtitle
 * row beside the avatar, and onLayout places the children along the same running top edge.
 * setInverted switches text, link and background colors between the theme colors and white.
 */
package flipboard.gui.section

import io.reactivex.rxjava3.functions.Consumer
import unnamed.setTextOrHide
import unnamed.ThemeUtils
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.flipboard.ui.core.tag.PinnedItemTag
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.gui.FLMediaView
import flipboard.gui.FLStaticTextView
import flipboard.gui.FLTextView
import flipboard.gui.TopicTagView
import flipboard.model.FeedItem
import flipboard.model.ItemFromServer
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.ViewClickListener
import unnamed.AttributionItemObserver
import unnamed.ColorResolver
import unnamed.ImageLoader
import unnamed.LambdaConsumerObserver
import unnamed.LayoutMath
import unnamed.LinkSpans
import unnamed.RelativeTimeFormatter
import unnamed.SectionItemView
import unnamed.StringFormatter
import unnamed.bindView
import unnamed.nullIfBlank

class AttributionTablet : ActionBarBase, SectionItemView {

    private val titleTextView by bindView<FLTextView>(R.id.attribution_title)
    private val avatarImageView by bindView<ImageView>(R.id.attribution_avatar)
    private val serviceIconView by bindView<FLMediaView>(R.id.attribution_service_icon)
    private val subtitleTextView by bindView<FLTextView>(R.id.attribution_subtitle)
    private val flippedTitleTextView by bindView<FLTextView>(R.id.flipped_attribution_title)
    private val pinnedTagView by bindView<PinnedItemTag>(R.id.attribution_pinned_tag)
    private val relatedTopicTagView by bindView<TopicTagView>(R.id.attribution_topic_tag)
    private val retweetIconView by bindView<ImageView>(R.id.retweet_icon)
    private val retweetAuthorTextView by bindView<FLStaticTextView>(R.id.attribution_retweet_author)

    /**
     * The item passed to bind; onAttachedToWindow and onDetachedFromWindow register on its
     * original, so bind has to run first or the lateinit access throws.
     */
    lateinit var item: FeedItem
    lateinit var section: Section
    /**
     * Starts as item.primaryItem and is replaced by the original when the primary item was flipped
     * or retweeted; updateSubtitle reads the service name from whichever item ends up here.
     */
    lateinit var serviceItem: FeedItem
    /**
     * Changed only through setInverted; when true, white text and links are used instead of theme
     * colors.
     */
    private var inverted = false
    /**
     * Filled with the retweet icon and author views only in the retweet branch of bind; other
     * binds leave the earlier value in place.
     */
    var retweetViews: List<View>?=null
        private set

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        setOnClickListener(ViewClickListener(this, 0))
    }

    /**
     * bind resets visibility it set earlier, so views shown for one item (flipped title,
     * retweet views, topic tag) are hidden again if the view is rebound to a plain item.
     */
    override fun bind(item: FeedItem, section: Section) {
        this.item = item
        this.section = section
        // For a flip or retweet, primaryItem and its findOriginal result are different objects,
        // and the identity checks below depend on that.
        serviceItem = item.primaryItem
        val original = serviceItem.findOriginal()
        flippedTitleTextView.visibility = View.GONE
        retweetAuthorTextView.visibility = View.GONE
        retweetIconView.visibility = View.GONE

        val hasSidebar = item.authorSectionLink
        // The author section link is used only when the item is its own primary item, so a wrapper
        // whose primaryItem is another object goes to the else branch even if it has such a link.
        if (item === serviceItem && hasSidebar != null) {
            titleTextView.text = hasSidebar.title
            if (hasSidebar.image != null) {
                avatarImageView.visibility = View.VISIBLE
                ImageLoader.with(context).apply {
                    circleCrop()
                    load(hasSidebar.image)
                    placeholderResId = R.drawable.avatar_default
                    into(avatarImageView)
                }
            } else {
                avatarImageView.visibility = View.GONE
            }
            serviceIconView.visibility = View.GONE
        } else {
            // Link color for the flipped-by text: white when inverted, otherwise the secondary
            // text theme color.
            val normalColor = if (inverted) ContextCompat.getColor(context, R.color.white) else ThemeUtils.getThemeAttrColor(R.attr.textSecondary, context)

            // If this item was flipped/retweeted, show that.
            val flipper = serviceItem
            // Identity check: a distinct original means the primary item is a flip or retweet of
            // it, so the rest of this branch describes the original.
            if (original !== flipper) {
                serviceItem = original
                // Flips from the flipboard service get the flipped title line; an item from any
                // other service is shown as a retweet.
                if (flipper.service == "flipboard") {
                    flippedTitleTextView.visibility = View.VISIBLE
                    val authorName = flipper.authorDisplayName
                    val magazineLink = flipper.magazineSectionLink
                    // The magazine is linked only when it differs from the section being shown;
                    // inside that same magazine the plain flipped-by text is used.
                    if (magazineLink != null && !section.isSameSection(magazineLink)) {
                        val flipText = StringFormatter.format(resources.getString(R.string.flipped_by_user_in_magazine_tablet_format), authorName, magazineLink.title)
                        val links = listOf(magazineLink)
                        val linked = LinkSpans.buildSectionLinks(flipText, links, section, item.flintAd, "sectionLink", normalColor)
                        flippedTitleTextView.setText(linked)
                    } else {
                        flippedTitleTextView.text = StringFormatter.format(resources.getString(R.string.flipped_by_user_format), authorName)
                    }
                } else {
                    // Status items show their own author on the retweet line; other items show the
                    // original's author.
                    var itemToDisplay: ItemFromServer = item
                    if (!item.isStatus) {
                        itemToDisplay = serviceItem
                    }
                    retweetAuthorTextView.visibility = View.VISIBLE
                    retweetAuthorTextView.text = itemToDisplay.authorDisplayName
                    retweetIconView.visibility = View.VISIBLE
                    retweetViews = listOf(retweetIconView, retweetAuthorTextView)
                }
            }

            // serviceItem is the original at this point for flips and retweets, so the avatar is
            // the original author's.
            val authorImage = serviceItem.authorImage
            val avatarUrl = authorImage?.image
            // With no avatar URL the avatar is hidden. The non-null branch sets it VISIBLE,
            // so a GONE left by an earlier bind does not stay in effect.
            if (avatarUrl != null) {
                avatarImageView.visibility = View.VISIBLE
                ImageLoader.with(context).apply {
                    circleCrop()
                    url = avatarUrl
                    placeholderResId = R.drawable.avatar_default
                    into(avatarImageView)
                }
            } else {
                avatarImageView.visibility = View.GONE
            }

            // Set the title above the mag name.
            if (serviceItem.service == "flipboard") {
                val flipLink = serviceItem.magazineSectionLink
                if (flipLink != null && !flipLink.title.isNullOrBlank() && !section.isSameSection(flipLink)) {
                    // set flipped-by-x-in-y string
                    val flipText = StringFormatter.format(resources.getString(R.string.flipped_by_user_in_magazine_format), serviceItem.authorDisplayName, flipLink.title)
                    titleTextView.text = LinkSpans.buildSectionLinks(flipText, listOf(flipLink), section, item.flintAd, "sectionLink", normalColor)
                } else {
                    // Author links here always use the secondary theme color, even when inverted;
                    // the inverted tint comes from setInverted.
                    titleTextView.text = LinkSpans.buildSectionLinks(serviceItem.authorDisplayName, serviceItem.sectionLinks, section, null, "layout", ThemeUtils.getThemeAttrColor(R.attr.textSecondary, context))
                }
            } else {
                titleTextView.text = LinkSpans.buildSectionLinks(serviceItem.authorDisplayName, serviceItem.sectionLinks, section, null, "layout", ThemeUtils.getThemeAttrColor(R.attr.textSecondary, context))
            }

            // Config is looked up before the null check; the icon is shown only for a non-null
            // service other than googlereader that has an icon32URL.
            val configService = FlipboardManager.instance.getConfigService(serviceItem.service)
            if (serviceItem.service != null) {
                if (serviceItem.service != "googlereader" && configService.icon32URL != null) {
                    serviceIconView.visibility = View.VISIBLE
                    ImageLoader.with(context).apply {
                        url = configService.icon32URL
                        into(serviceIconView)
                    }
                } else {
                    serviceIconView.visibility = View.GONE
                }
            } else {
                serviceIconView.visibility = View.GONE
            }
        }

        // Runs after serviceItem is settled, since the subtitle's service name is read from it.
        updateSubtitle()

        // topic
        val topicSectionLink = item.topicSectionLink
        // The topic tag is made visible here and hidden when the link is missing.
        if (topicSectionLink != null && topicSectionLink.title != null && topicSectionLink.title.isNotBlank()) {
            relatedTopicTagView.bindTopic(section, item, topicSectionLink)
            relatedTopicTagView.visibility = View.VISIBLE
        } else {
            relatedTopicTagView.visibility = View.GONE
        }

        // Show the pinned icon if the item is pinned.
        pinnedTagView.tabletColorScheme = true
        // This is the state at bind time; the observer subscribed in onAttachedToWindow changes it
        // when the pinned state changes.
        pinnedTagView.visibility = if (item.pinned) View.VISIBLE else View.GONE

        // Applied last so it overrides the VISIBLE set by either avatar branch above.
        if (item.hideAvatar) {
            avatarImageView.visibility = View.GONE
        }

        // A high content quality puts the red bolt drawable at the title's start edge; any other
        // value clears a drawable left by an earlier bind.
        val titleLeftDrawable: Drawable? = if (item.contentQuality == "high") ContextCompat.getDrawable(context, R.drawable.ic_redbolt)!! else null
        titleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(titleLeftDrawable, null, null, null)
    }

    /**
     * Added to the original item on attach and removed on detach, with both calls using the same
     * primaryItem.findOriginal lookup.
     */
    private val itemObserver = AttributionItemObserver(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        item.primaryItem.findOriginal().addObserver(itemObserver)

        // Pinned changes after bind update the pinned tag directly, without a rebind.
        section.observePinned(this, item.id)
                .subscribe(LambdaConsumerObserver(Consumer<Boolean> { isPinned -> pinnedTagView.visibility = if (isPinned) View.VISIBLE else View.GONE }))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        item.primaryItem.findOriginal().removeObserver(itemObserver)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val paddingLeft = paddingLeft
        // width and height end up as the right and bottom content edges in local coordinates
        // rather than sizes, because padding is subtracted on those sides only.
        var width = right - left
        width -= paddingRight
        var height = bottom - top
        height -= paddingBottom

        // position flipped title at top
        var edgeY = paddingTop
        // The return value advances edgeY, so every later row starts below the flipped title.
        val flipperFlippedHeight = LayoutHelper.layoutChildFromTop(flippedTitleTextView, edgeY, paddingLeft, width, Gravity.START)
        edgeY += flipperFlippedHeight

        // center avatar, topic tag and pinned tag vertically
        val avatarHeight = LayoutHelper.getMeasuredHeightWithMargins(avatarImageView)
        val tagHeight = LayoutHelper.getMeasuredHeightWithMargins(relatedTopicTagView)
        val pinnedHeight = LayoutHelper.getMeasuredHeightWithMargins(pinnedTagView)
        // The band that centers the avatar, topic tag and pinned tag is as tall as the larger of
        // the avatar and the topic tag; the pinned tag's own height does not widen it.
        val centeredHeight = Math.max(avatarHeight, tagHeight)
        val avatarY = LayoutMath.offsetOf(centeredHeight, avatarHeight, 2, edgeY)
        LayoutHelper.layoutChildFromTop(avatarImageView, avatarY, paddingLeft, width, Gravity.START)

        val tagY = LayoutMath.offsetOf(centeredHeight, tagHeight, 2, edgeY)
        LayoutHelper.layoutChildFromTop(relatedTopicTagView, tagY, paddingLeft, width, Gravity.END)

        // don't overlap the badge with the topic tag view
        val topicWidth = if (relatedTopicTagView.visibility == View.VISIBLE) relatedTopicTagView.measuredWidth else 0
        val pinnedY = LayoutMath.offsetOf(centeredHeight, pinnedHeight, 2, edgeY)
        LayoutHelper.layoutChildFromTop(pinnedTagView, pinnedY, paddingLeft, width - topicWidth, Gravity.END)

        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        var avatarWidth = LayoutHelper.getMeasuredWidthWithMargins(avatarImageView)
        // Start edge of the text column: just past the avatar in LTR, and in RTL the right content
        // edge minus the avatar's width.
        val textRight = if (isRtl) width - avatarWidth else paddingLeft + avatarWidth
        var titleBottom: Int

        // layout title
        LayoutHelper.layoutChildFromStart(titleTextView, textRight, edgeY, height, Gravity.TOP, isRtl)
        // The rows below start at the title's measured bottom, margins included.
        titleBottom = edgeY + LayoutHelper.getMeasuredHeightWithMargins(titleTextView)
        edgeY = titleBottom

        // layout retweet
        val subtitleHeight: Int
        val subtitleMaxHeight: Int
        val retweetIconHeight = LayoutHelper.getMeasuredHeightWithMargins(retweetIconView)
        val retweetAuthorHeight = LayoutHelper.getMeasuredHeightWithMargins(retweetAuthorTextView)
        val retweetHeight = Math.max(retweetIconHeight, retweetAuthorHeight)
        var titleRight = textRight
        // The icon's returned extent moves the author text past it on the same row.
        titleRight += LayoutHelper.layoutChildFromStart(retweetIconView, titleRight, LayoutMath.offsetOf(retweetHeight, retweetIconHeight, 2, titleBottom), height, Gravity.TOP, isRtl)
        LayoutHelper.layoutChildFromStart(retweetAuthorTextView, titleRight, LayoutMath.offsetOf(retweetHeight, retweetAuthorHeight, 2, titleBottom), height, Gravity.TOP, isRtl)

        edgeY += retweetHeight

        // layout service glyph
        val serviceGlyphHeight = LayoutHelper.getMeasuredHeightWithMargins(serviceIconView)
        subtitleHeight = LayoutHelper.getMeasuredHeightWithMargins(subtitleTextView)
        // Approximates one line's height so the glyph is centered against the first subtitle line,
        // with max(lineCount, 1) avoiding a division by zero; e.g. a glyph of 16 and a two-line
        // subtitle of 40 give a line of 20, a band of 20, and a glyph placed (20 - 16) / 2 = 2
        // below edgeY.
        subtitleMaxHeight = subtitleHeight / Math.max(subtitleTextView.lineCount, 1)
        val serviceGlyphBottomY = Math.max(serviceGlyphHeight, subtitleMaxHeight)
        val serviceGlyphY = (serviceGlyphBottomY - serviceGlyphHeight) / 2 + edgeY
        // The glyph and subtitle start at the text column edge, on the row below the retweet row.
        titleRight = textRight + LayoutHelper.layoutChildFromStart(serviceIconView, textRight, serviceGlyphY, height, Gravity.TOP, isRtl)
        LayoutHelper.layoutChildFromStart(subtitleTextView, titleRight, edgeY, height, Gravity.TOP, isRtl)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        // account for content padding
        var heightSize = paddingTop + paddingBottom

        // measure flipped title
        measureChildView(flippedTitleTextView, widthMeasureSpec, heightMeasureSpec)
        heightSize += LayoutHelper.getMeasuredHeightWithMargins(flippedTitleTextView)

        // measure avatar
        measureChildView(avatarImageView, widthMeasureSpec, heightMeasureSpec)

        val avatarWidth = LayoutHelper.getMeasuredWidthWithMargins(avatarImageView)

        // measure text summary
        val remainingWidth = (widthSize
                - paddingLeft
                - paddingRight
                - avatarWidth)

        // The topic tag gets at most half the width left beside the avatar. For example, with
        // width 800, padding 20 on each side and an avatar of 60, remaining is 700 and half is
        // 350. measureChildWithMargins also subtracts padding and margins, which leaves the tag
        // 350 minus its own margins.
        val halfRemainingWidth = remainingWidth / 2

        measureChildWithMargins(relatedTopicTagView, widthMeasureSpec, avatarWidth + halfRemainingWidth, heightMeasureSpec, 0)
        // The pinned tag is measured in what the topic tag leaves of that half.
        measureChildWithMargins(pinnedTagView, widthMeasureSpec, avatarWidth + LayoutHelper.getMeasuredWidthWithMargins(relatedTopicTagView) + halfRemainingWidth, heightMeasureSpec, 0)

        // The text rows are measured in the width left after the avatar, topic tag and pinned tag
        // together.
        val textLeft = avatarWidth + LayoutHelper.getMeasuredWidthWithMargins(relatedTopicTagView) + LayoutHelper.getMeasuredWidthWithMargins(pinnedTagView)

        measureChildWithMargins(titleTextView, widthMeasureSpec, textLeft, heightMeasureSpec, 0)
        val titleHeight = LayoutHelper.getMeasuredHeightWithMargins(titleTextView)

        measureChildWithMargins(retweetIconView, widthMeasureSpec, textLeft, heightMeasureSpec, 0)
        measureChildWithMargins(retweetAuthorTextView, widthMeasureSpec, textLeft + LayoutHelper.getMeasuredWidthWithMargins(retweetIconView), heightMeasureSpec, 0)
        // The retweet row is as tall as the taller of its icon and author text, as in onLayout.
        val retweetHeight = Math.max(LayoutHelper.getMeasuredHeightWithMargins(retweetIconView), LayoutHelper.getMeasuredHeightWithMargins(retweetAuthorTextView))

        measureChildWithMargins(serviceIconView, widthMeasureSpec, textLeft, heightMeasureSpec, 0)
        measureChildWithMargins(subtitleTextView, widthMeasureSpec, textLeft + LayoutHelper.getMeasuredWidthWithMargins(serviceIconView), heightMeasureSpec, 0)
        val serviceAndSubtitleHeight = Math.max(LayoutHelper.getMeasuredHeightWithMargins(serviceIconView), LayoutHelper.getMeasuredHeightWithMargins(subtitleTextView))

        // Three stacked rows, in the order onLayout places them.
        val textHeight = titleHeight + retweetHeight + serviceAndSubtitleHeight

        // the tallest of avatar, text and topic sets the height
        val avatarHeight = LayoutHelper.getMeasuredHeightWithMargins(avatarImageView)
        val topicHeight = LayoutHelper.getMeasuredHeightWithMargins(relatedTopicTagView)
        // The pinned tag's height is left out here, as in onLayout's centering band.
        heightSize += Math.max(avatarHeight, Math.max(textHeight, topicHeight))

        setMeasuredDimension(widthSize, heightSize)
    }

    fun updateTextColors() {
        // Uses the primary theme color, while bind uses the secondary color for author links.
        val colorWhite = if (inverted) ContextCompat.getColor(context, R.color.white) else ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)
        titleTextView.setTextColor(colorWhite)
        flippedTitleTextView.setTextColor(colorWhite)
    }

    fun updateSubtitle() {
        // hideTimelineDate drops the date from the subtitle entirely.
        val date = if (item.hideTimelineDate()) null else RelativeTimeFormatter.formatRelativeTime(context, item.dateCreated)
        // A blank display name counts as absent, so it adds no separator.
        val serviceName = FlipboardManager.instance.getConfigService(serviceItem.service).displayName()?.nullIfBlank()
        var referringText: String? = null
        val reason = item.reason
        // Only the reason's first section link is checked; a reason pointing at the section
        // already shown adds no referring text.
        val topic = reason?.sectionLinks?.getOrNull(0)
        if (topic != null) {
            if (!section.isSameSection(topic)) {
                // The reason's own text takes precedence over the link's referringText.
                referringText = reason?.text ?: topic.referringText
            }
        }

        val parts = ArrayList<String>()
        // Null parts are skipped; e.g. a date and referring text with no service name join as two
        // parts around one separator.
        arrayOf(date, serviceName, referringText).filterNotNullTo(parts)
        val subtitle = parts.joinToString(resources.getString(R.string.dot_separator))
        subtitleTextView.setTextOrHide(subtitle)
        // Reapplies the title colors for the current inverted state.
        updateTextColors()
    }

    override fun setInverted(inverted: Boolean) {
        // Colors and link tints change only on an actual switch, and updateTextColors never
        // touches the subtitle, so its color changes only here. The background below is set on
        // every call; e.g. setInverted(false) on a fresh view skips this block but still sets the
        // grey selector.
        if (this.inverted != inverted) {
            this.inverted = inverted
            updateTextColors()
            flippedTitleTextView.tintLinks(inverted)
            titleTextView.tintLinks(inverted)
            subtitleTextView.tintLinks(inverted)
            subtitleTextView.setTextColor(if (inverted) ContextCompat.getColor(context, R.color.white_70) else ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context))
        }
        setBackgroundResource(if (inverted) R.drawable.rich_item_white_selector else R.drawable.rich_item_grey_selector)
    }
}
