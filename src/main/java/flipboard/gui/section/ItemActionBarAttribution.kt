/*
 * Fills a horizontal attribution bar for a feed item: an overlapping avatar face pile, a service
 * or action badge, and a title and subtitle saying who flipped, liked, posted, reposted, quoted or
 * replied. Callers bind through bindItem or bindStatus, which store the item and section in
 * lateinit fields and reduce the item to a list of attributing items. That list then feeds
 * buildTitle, buildSubtitle, avatarsFor and setBadge. Link spans take their color from the
 * inverted flag at the moment they are built.
 */
package flipboard.gui.section

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import flipboard.core.R
import flipboard.gui.FLTextView
import flipboard.gui.comments.OverlappingFacePileView
import flipboard.gui.comments.OverlappingFacePileView.FacePileItem
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.LinkSpans
import unnamed.StringFormatter
import unnamed.TypefaceSpan
import unnamed.ThemeUtils
import unnamed.bindView

class ItemActionBarAttribution(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val avatarView: OverlappingFacePileView by bindView(R.id.attribution_face_pile)
    private val badgeView: AttributionBadgeView by bindView(R.id.attribution_badge)
    private val titleView: FLTextView by bindView(R.id.attribution_title)
    private val subtitleView: FLTextView by bindView(R.id.attribution_subtitle)

    /**
     * Both are assigned only by bindItem or bindStatus, and buildTitle, buildSubtitle, retweetText
     * and authorText read them, so calling any of those before a bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var section: Section
    private lateinit var item: FeedItem

    /**
     * The setter recolors both text views and their links to white or the theme's textPrimary,
     * then stores the flag. Spans already built keep the color they were created with; only later
     * builds read the new value.
     */
    var inverted: Boolean = false
        set(isInverted) {
            val color = if (isInverted) ContextCompat.getColor(context, R.color.white)
            else ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)
            titleView.setTextColor(color)
            subtitleView.setTextColor(color)
            titleView.tintLinks(isInverted)
            subtitleView.tintLinks(isInverted)
            field = isInverted
        }

    init {
        // Inflating with this as parent attaches the layout's children here, which the bindView
        // lookups for the four view fields rely on, so this must run before avatarView is touched
        // below.
        LayoutInflater.from(context).inflate(R.layout.attribution_item_action_bar, this)
        orientation = HORIZONTAL
        val avatarSize = resources.getDimensionPixelSize(R.dimen.section_item_cover_facepile_avatar_size)
        avatarView.avatarSize = avatarSize
    }

    /**
     * A service icon from the config service wins over the action badge. The action kind is picked
     * in order: add, then like, then fediverse. For example, a liked item whose service config has
     * an icon32URL shows that icon rather than LIKE. With neither an icon nor a kind, the badge is
     * hidden.
     */
    private fun setBadge(item: FeedItem) {
        val kind = when {
            item.isAttributionAdd -> AttributionBadgeView.Attribution.ADD
            item.isAttributionLike -> AttributionBadgeView.Attribution.LIKE
            item.isFromActivityPub -> AttributionBadgeView.Attribution.SERVICE_FEDIVERSE
            else -> null
        }
        val known = item.service.let {
            FlipboardManager.instance.getConfigService(it).icon32URL
        }
        if (known != null) {
            badgeView.setBadgeUrl(known)
            badgeView.visibility = VISIBLE
        } else if (kind != null) {
            badgeView.setAttribution(kind)
            badgeView.visibility = VISIBLE
        } else {
            badgeView.visibility = GONE
        }
    }

    /**
     * Splices text into the string resource at its first "%s" instead of formatting it, so any
     * spans inside text are kept. The resource must contain "%s". For example, "Quoting %s now"
     * with "Ann" gives "Quoting " + "Ann" + " now".
     */
    fun formatSubtitle(@StringRes template: Int, text: CharSequence): SpannableStringBuilder {
        val pattern = resources.getString(template)
        val start = pattern.indexOf("%s")
        return SpannableStringBuilder().apply {
            append(pattern.subSequence(0, start))
            append(text)
            append(pattern.subSequence(start + 2, pattern.length))
        }
    }

    /**
     * Builds an appropriate subtitle for the item that links to the attribution source.
     */
    fun buildSubtitle(attributingItems: List<FeedItem>): CharSequence? {
        // The list must be non-empty, because first() throws on an empty list.
        val attributionItem = attributingItems.first()

        val target = item.primaryItem

        // Checks on the bound item's primaryItem run first, in this order: repost, quote, then
        // third-party reply. Only after those does the attributing item's own kind (add, like,
        // post, tweet) decide the text.
        if (target.isRetweetText) {
            return retweetText(attributionItem)
        } else if (target.isAttributionTweet && target.findOriginal() != target) {
            return twitterQuoteTweetText(attributionItem)
        } else if (target.isFromThirdPartyService && target.inReplyToID != null) {
            // This is a third-party-service reply. If we have an inReplyToAuthor, we'll want to
            // display facepile text intended for quote tweets for replies.
            // Otherwise, don't show any text.
            val inReplyTo: FeedSectionLink? = target.sectionLinks?.let {
                // Only the first section link flagged inReplyToAuthor is used. If its title is
                // null, the whole subtitle is null.
                it.firstOrNull { link -> link.inReplyToAuthor }
            }

            if (inReplyTo != null) {
                return inReplyTo.title?.let { title ->
                    formatSubtitle(R.string.attribution_quote_tweet_subtitle, title)
                }
            } else {
                return null
            }
        } else if (attributionItem.isAttributionAdd) {
            // Attribution text for user flipping content
            val authorSection: FeedSectionLink? = attributionItem.magazineSectionLink
            val authorDisplayName = authorSection?.title
            // When the flip went into the magazine whose table of contents is being shown, the
            // generic "flipped" text replaces the linked magazine name.
            val isFlippedIntoCurrentMagazine = (
                authorSection != null &&
                section.tocSection.remoteid == authorSection.remoteid
            )

            if (authorSection == null || authorDisplayName.isNullOrBlank() || isFlippedIntoCurrentMagazine) {
                val msg = resources.getString(R.string.flipped_this_story)
                return msg
            } else {
                val linkColor = if (inverted) ContextCompat.getColor(context, R.color.white)
                else ThemeUtils.getThemeAttrColor(R.attr.textSecondary, context)
                val link = MagazineLinkSpan(linkColor, authorSection, this)
                val stringResource = R.string.added_to_magazine_format
                val template = resources.getString(stringResource)
                // The link range is computed from the template, given that the name replaces "%s"
                // in place. For example, "Added to %s" with "Cats" gives start 9 and end 13.
                val start = template.indexOf("%s")
                val added = StringFormatter.format(template, authorDisplayName)
                val end = start + authorDisplayName.length
                return SpannableStringBuilder(added).apply {
                    setSpan(link, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(TypefaceSpan(FlipboardManager.instance.defaultTypeface), start, end, 0)
                }
            }
        } else if (attributionItem.isAttributionLike) {
            return context.resources.getString(R.string.liked_this_story)
        } else if (attributionItem.isFromBluesky || attributionItem.isFromActivityPub) {
            val stringResource = R.string.posted_this_story
            return context.getString(stringResource)
        } else if (attributionItem.isAttributionTweet) {
            // A tweet attribution prefers the author link's shortSummary and falls back to the
            // generic tweeted text when that is null or empty.
            val title = attributionItem.authorSectionLink?.shortSummary
            if (!title.isNullOrEmpty()) {
                return title
            }

            return context.resources.getString(R.string.tweeted_this_story)
        } else {
            return null
        }
    }

    /**
     * Builds an appropriate title for the item that links to the attribution source.
     */
    fun buildTitle(attributingItems: List<FeedItem>): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            val attributionItem = attributingItems.first()
            val target = item.primaryItem
            // Reposts name the original author, followed by a space and the author's username span
            // when a username exists.
            if (target.isRetweetText) {
                val original = attributionItem.findOriginal()
                authorText(original)?.let { append(it) }

                original.authorUsername?.let { username ->
                    append(" ")
                    append(usernameSpan(username))
                }
            } else if (item.isStatus && item.isAttributionAdd && item.findOriginal() != item) {
                val original = item.findOriginal()
                original.authorDisplayName?.let { append(authorText(original)) }

                original.authorUsername?.let { username ->
                    append(" ")
                    append(usernameSpan(username))
                }
            } else if (attributionItem.isAttributionTweet &&
                target.findOriginal() != target) {
                // author belongs to the current section
                val authorRemoteId = item.authorSectionLink?.remoteid
                // When the current section's remote id contains the author's id, the name gets
                // only the typeface and no link. Otherwise authorText decides whether the name is
                // linked.
                if (authorRemoteId != null && section.tocSection.remoteid.contains(authorRemoteId)) {
                    val authorDisplayName = item.authorDisplayName ?: ""
                    val name = SpannableStringBuilder(authorDisplayName).apply {
                        setSpan(TypefaceSpan(FlipboardManager.instance.defaultTypeface), 0, length, 0)
                    }
                    append(name)
                } else if (item.authorDisplayName != null) {
                    append(authorText(item))
                }
                item.authorUsername?.let { username ->
                    append(" ")
                    append(usernameSpan(username))
                }
            } else if (attributingItems.size == 1) {
                authorText(attributionItem)?.let { author ->
                    append(author)
                    if (attributionItem.isAttributionTweet) {
                        attributionItem.authorUsername?.let { append(" ").append(usernameSpan(it)) }
                    }
                }
            } else if (attributingItems.size > 1) {
                // With several items, the count excludes the named author. Two items use the
                // singular format with 1, and four items use the plural format with 3. Nothing is
                // appended if the first author has no name.
                var authorName = attributionItem.authorDisplayName
                if (!authorName.isNullOrEmpty()) {
                    val stringResource = if (attributingItems.size > 2) {
                        R.string.multiple_person_like_plural_format
                    } else {
                        R.string.multiple_person_like_singular_format
                    }

                    val template = resources.getString(stringResource)
                    append(StringFormatter.format(template, authorName, attributingItems.size - 1))
                    // indexOf finds the first occurrence of the name in the formatted text, and
                    // both spans cover exactly that range.
                    val start = indexOf(authorName)
                    val color = if (inverted) ContextCompat.getColor(context, R.color.white) else ThemeUtils.getThemeAttrColor(R.attr.textSecondary, context)
                    val link = AuthorClickableSpan(color, attributionItem, this@ItemActionBarAttribution)
                    setSpan(link, start, start + authorName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(TypefaceSpan(FlipboardManager.instance.defaultTypeface), start, start + authorName.length, 0)
                }
            }
        }
    }

    /**
     * A null or empty author name is returned unchanged, giving either null or an empty string.
     * The service string picks the wording: retweet, boost or repost. Any other service gets no
     * subtitle.
     */
    private fun retweetText(attributionItem: FeedItem?): CharSequence? {
        val target = item.primaryItem
        val authorDisplayName = target.authorDisplayName
        if (authorDisplayName.isNullOrEmpty()) {
            return authorDisplayName
        }
        val stringResource = when (target.service) {
            "twitter" -> R.string.attribution_retweet_subtitle
            "mastodon" -> R.string.attribution_boost_subtitle
            "bluesky" -> R.string.attribution_repost_subtitle
            "pixelfed" -> R.string.attribution_repost_subtitle
            "activity" -> R.string.attribution_boost_subtitle
            else -> return null
        }

        val remoteID = target.authorSectionLink?.remoteid
        // An author belonging to the current section gets a typeface-only name plus the username.
        // Any other author goes through authorText with no username.
        if (remoteID != null && section.tocSection.remoteid.contains(remoteID)) {
            return SpannableStringBuilder(authorDisplayName).apply {
                val typeface = FlipboardManager.instance.defaultTypeface
                setSpan(TypefaceSpan(typeface), 0, length, 0)
                target.authorUsername?.let { append(" ").append(usernameSpan(it)) }
            }.let { formatSubtitle(stringResource, it) }
        } else {
            return authorText(target)?.let { formatSubtitle(stringResource, it) }
        }
    }

    /**
     * Names the author of the original behind primaryItem. A missing name becomes an empty string,
     * so the subtitle may hold only the username.
     */
    private fun twitterQuoteTweetText(attributionItem: FeedItem): CharSequence {
        val retweet = item.primaryItem.findOriginal()
        val authorDisplayName = retweet.authorDisplayName ?: ""
        val text = SpannableStringBuilder(authorDisplayName).apply {
            setSpan(TypefaceSpan(FlipboardManager.instance.defaultTypeface), 0, length, 0)
            retweet.authorUsername?.let { append(" ").append(usernameSpan(it)) }
        }
        return formatSubtitle(R.string.attribution_quote_tweet_subtitle, text)
    }

    /**
     * The whole formatted username is colored with textTertiary, whatever the value of inverted.
     */
    fun usernameSpan(username: String): SpannableString {
        val additionalText = StringFormatter.format(context.getString(R.string.flipboard_username_format), username)
        return SpannableString(additionalText).apply {
            val usernameColor = ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context)
            setSpan(ForegroundColorSpan(usernameColor), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * The display name is linked to the author's section unless that section matches the current
     * table-of-contents section by Section.remoteIdsEqual. Without an author link, the plain
     * display name, possibly null, is returned.
     */
    fun authorText(item: FeedItem): CharSequence? {
        val sectionLink = item.authorSectionLink
        if (sectionLink != null && !Section.remoteIdsEqual(sectionLink.remoteid, section.tocSection.remoteid)) {
            val linkColor = if (inverted) ContextCompat.getColor(context, R.color.white)
            else ThemeUtils.getThemeAttrColor(R.attr.textSecondary, context)
            return LinkSpans.buildSectionLinks(
                item.authorDisplayName,
                listOf(sectionLink),
                section,
                null,
                "layout",
                linkColor
            )
        } else {
            return item.authorDisplayName
        }
    }

    /**
     * Returns the original of the first attribution item. If either the referring items or the
     * first attribution item is missing, the whole bar is set to GONE instead.
     */
    fun bindItem(item: FeedItem, section: Section): FeedItem? {
        this.item = item
        this.section = section

        val original = item.referredByItems
        val targeted = item.firstAttributionItem
        if (original != null && targeted != null) {
            // Show all items of the same type as the targeted item.
            val itemTitle = targeted.authorSectionLink?.shortSummary
            val itemBody = targeted.plainText
            val hasTitleOrBody = !itemBody.isNullOrEmpty() || !itemTitle.isNullOrEmpty()
            // A targeted item with a body or summary is shown alone. Otherwise, referring items of
            // the same type are kept once per username. For example, likes from a, a and b become
            // a and b, and the title uses the singular format.
            val consolidated = if (hasTitleOrBody) { // item has a title or body
                listOf(targeted)
            } else {
                // If the item has no interesting content, show author information instead
                original.filter { originalItem ->
                    originalItem.type == targeted.type
                }.distinctBy { originalItem -> originalItem.authorUsername }
            }

            titleView.text = buildTitle(consolidated)
            LinkSpans.enableLinkClicks(titleView)
            val subtitle = buildSubtitle(consolidated)
            if (subtitle is SpannedString) {
                LinkSpans.enableLinkClicks(subtitleView)
            }
            subtitleView.text = subtitle
            avatarView.setFacePileList(avatarsFor(consolidated))
            // Tapping the face pile opens the section of the first consolidated item's author, if
            // that author has a section link.
            avatarView.setOnClickListener { openAuthor(consolidated.first()) }
            setBadge(targeted)
        } else {
            visibility = View.GONE
        }

        return targeted?.findOriginal()
    }

    private fun openAuthor(item: FeedItem) {
        item.authorSectionLink?.let { SectionFragmentBuilder.fromFeedSectionLink(it).launch(context, "layout") }
    }

    /**
     * A link span that opens the linked magazine's section. Its updateDrawState sets only the
     * paint color and does not call the superclass.
     */
    class MagazineLinkSpan(
        color: Int,
        val link: FeedSectionLink,
        val attribution: ItemActionBarAttribution,
    ) : LinkSpans.ColorLinkSpan(color) {
        override fun onClick(widget: View) {
            SectionFragmentBuilder.fromFeedSectionLink(link).launch(attribution.context, "layout")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(color)
        }
    }

    /**
     * Always builds from exactly one source: the item a status flips in, when the bound item is
     * such a status, or else the bound item. Unlike bindItem, it never hides the bar and always
     * returns a non-null item.
     */
    fun bindStatus(item: FeedItem, section: Section): FeedItem {
        this.item = item
        this.section = section

        val attributionSource: FeedItem = if (item.isStatus && item.primaryItem.isAttributionAdd && item.findOriginal() != item) {
            // This is a status update that has an attribution, so just render commentary
            // about the status update.
            item.findOriginal()
        } else {
            item
        }

        val attributionSources = listOf(attributionSource)
        titleView.text = buildTitle(attributionSources)
        subtitleView.text = buildSubtitle(attributionSources)
        avatarView.setFacePileList(avatarsFor(attributionSources))
        avatarView.setOnClickListener { openAuthor(attributionSources.first()) }
        setBadge(attributionSources.first())

        return attributionSources.first()
    }

    companion object {

        @JvmStatic
        fun avatarsFor(items: List<FeedItem>): List<FacePileItem> {
            // If any item is a repost, the face pile shows only its original author, provided that
            // author has a display name. Otherwise it shows one face per item, and items without a
            // display name are skipped.
            val item = items.firstOrNull { it.isRetweetText }
            val original = if (item != null && item.isRetweetText) item.findOriginal() else null

            if (original != null) {
                val displayName = original.authorDisplayName
                if (displayName != null) {
                    val url = original.authorImage?.smallestAvailableUrl
                    return listOf(FacePileItem(displayName, url))
                }
            }

            return items.mapNotNull { item ->
                item.authorDisplayName?.let { name ->
                    FacePileItem(
                        name,
                        item.authorImage?.smallestAvailableUrl
                    )
                }
            }
        }
    }
}
