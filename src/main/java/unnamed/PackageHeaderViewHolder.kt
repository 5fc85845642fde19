/*
 * Binds a package header row into an inflated layout: header image with attribution, title,
 * circular avatar, author byline with verified badge, follow button and styled subtitle. Views are
 * looked up once when the holder is constructed. Bind then fills each one from the current
 * PackageHeaderModel and from the item its source refers to. The visibility of each optional view
 * is set on every call, so a recycled holder does not keep the visibility of its previous row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import flipboard.core.R
import flipboard.gui.ActivePageRecyclerViewWrapper
import flipboard.gui.FLMediaView
import flipboard.gui.FollowButton
import flipboard.model.FeedItem
import flipboard.model.toValidSectionLink
import flipboard.service.FlipboardManager
import flipboard.service.Section

class PackageHeaderViewHolder(parent: ViewGroup, val listener: PackageItemViewModel) :
    RowViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.package_header, parent, false)
    ), ActivePageRecyclerViewWrapper.PageViewHolder {

    /**
     * Set by every bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var packageHeader: PackageHeaderModel
    val imageContainer: View = itemView.findViewById(R.id.package_header_image_container)
    val image: FLMediaView = itemView.findViewById(R.id.package_header_image)
    val imageAttribution: TextView =
        itemView.findViewById(R.id.package_header_image_attribution)
    val title: TextView = itemView.findViewById(R.id.package_header_title)
    val authorContainer: View = itemView.findViewById(R.id.package_header_author_container)
    val avatar: FLMediaView = itemView.findViewById(R.id.package_header_avatar)
    val author: TextView = itemView.findViewById(R.id.package_header_author)
    val timestamp: TextView = itemView.findViewById(R.id.package_header_timestamp)
    val followButton: FollowButton =
        itemView.findViewById(R.id.package_header_author_follow_button)
    val subtitle: TextView = itemView.findViewById(R.id.package_header_subtitle)
    val cornerBracketTopLeft: View =
        itemView.findViewById(R.id.package_header_corner_bracket_top_left)
    val cornerBracketBottomRight: View =
        itemView.findViewById(R.id.package_header_corner_bracket_bottom_right)

    init {
        // Registered once when the holder is created rather than in bind, so rebinding never
        // replaces it.
        authorContainer.setOnClickListener(ViewClickListener(this, 1))
    }

    override fun bind(model: FeedRow, sectionTrackingData: Section) {
        // Throws ClassCastException if any other FeedRow type is passed in.
        packageHeader = model as PackageHeaderModel
        val context = itemView.context
        // The image block and its attribution are shown only when an image exists; otherwise both
        // are hidden together.
        if (packageHeader.image != null) {
            imageContainer.visibility = View.VISIBLE
            val imageLoader = ImageLoader.with(context)
            imageLoader.load(packageHeader.image)
            imageLoader.into(image)

            imageAttribution.visibility = View.VISIBLE
            val attributionText = packageHeader.attributionDomain?.let {
                context.getString(R.string.section_cover_photo_attribution_format, it)
            }
            imageAttribution.setTextOrHide(attributionText)

            // Visibility is read after setTextOrHide, so the margin follows the outcome: hidden
            // attribution gives the image container a spacing_16 bottom margin, visible
            // attribution gives 0.
            val lp = imageContainer.layoutParams as ViewGroup.MarginLayoutParams
            if (imageAttribution.visibility != View.VISIBLE) {
                lp.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_16)
            } else {
                lp.bottomMargin = 0
            }
            // Assigning layoutParams back makes the view apply the changed margin.
            imageContainer.layoutParams = lp
        } else {
            imageContainer.visibility = View.GONE
            imageAttribution.visibility = View.GONE
        }

        title.text = packageHeader.title

        val coverImage = packageHeader.coverImage
        if (coverImage == null) {
            avatar.visibility = View.GONE
        } else {
            avatar.visibility = View.VISIBLE

            val url = coverImage
            val avatarLoader = ImageLoader.with(context)
            // The avatar is circle-cropped and uses avatar_default as its placeholder.
            avatarLoader.circleCrop()
            avatarLoader.placeholderResId = R.drawable.avatar_default
            avatarLoader.load(url)
            avatarLoader.into(avatar)
        }

        // Badge, byline and follow state come from the referred item of the source, not from the
        // header model.
        val referredItem = packageHeader.source.core.item
        // verified badge
        val endDrawable =
            if (referredItem.verifiedType != null) R.drawable.ic_verified_checkmark else 0
        // Only the end slot gets a drawable; 0 clears it, so a badge from an earlier bind is
        // removed.
        author.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, endDrawable, 0)
        // author label
        val authorColor = ThemeUtils.getThemeAttrColor(R.attr.textSecondaryOld, context)
        val defaultTypeface = FlipboardManager.instance.defaultTypeface
        val authorSectionLink = referredItem.authorSectionLink
        // The section link title wins over authorDisplayName; a null or blank name leaves
        // bylineFormat null, so no byline is built.
        val displayName = authorSectionLink?.title ?: referredItem.authorDisplayName
        val bylineFormat = displayName?.nullIfBlank()?.let {
            StringFormatter.format(
                context.getString(R.string.toc_magazine_byline),
                it
            )
        }
        val authorByline = if (bylineFormat != null) {
            // mapNotNull drops null results of toValidSectionLink; a null sectionLinks list stays
            // null.
            val validSectionLinks = referredItem.sectionLinks?.map { sl ->
                sl.toValidSectionLink()
            }?.mapNotNull { sl ->
                sl
            }
            // Styles the formatted byline with the theme's secondary text color and the default
            // typeface.
            HtmlUtil.styleText(
                bylineFormat,
                validSectionLinks,
                authorColor,
                defaultTypeface,
                false
            )
        } else {
            null
        }
        // A null byline goes to setTextOrHide, the same as missing attribution or subtitle text.
        author.setTextOrHide(authorByline)
        // time stamp
        timestamp.visibility = View.GONE
        // Without an authorSectionLink the section is null, and the follow button is hidden.
        val section = referredItem.authorSectionLink?.let {
            FlipboardManager.instance.currentUser.sectionFor(it)
        }
        // author profile
        if (packageHeader.canFollow && section != null && !section.isPlaceholder()) {
            // Shown only when the header allows following and the author's section exists and is
            // not a placeholder.
            followButton.visibility = View.VISIBLE
            followButton.from = "package_author"
            followButton.setSection(section)
            // feedId takes the remoteid of the tracking section's tocSection, not of the author's
            // section.
            followButton.feedId = sectionTrackingData.tocSection.remoteid
        } else {
            followButton.visibility = View.GONE
        }
        // subtitle
        val subtitleText = packageHeader.description?.let { text ->
            HtmlUtil.styleText(
                text, null,
                ContextCompat.getColor(context, R.color.brand_red), null, false,
                ValidSectionLinkHandler(this)
            )
        }
        // The description is styled in brand_red, with a ValidSectionLinkHandler bound to this
        // holder; a null description hides the subtitle.
        subtitle.setTextOrHide(subtitleText)
        // corner brackets
        val hideBrackets = packageHeader.hideDividers
        // Both brackets follow hideDividers together.
        cornerBracketTopLeft.visibility = if (hideBrackets) View.GONE else View.VISIBLE
        cornerBracketBottomRight.visibility = if (hideBrackets) View.GONE else View.VISIBLE
    }
}
