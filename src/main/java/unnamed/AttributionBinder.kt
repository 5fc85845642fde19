/*
 * Fills the attribution row of a package item view (avatar, badge, actor name and reason text)
 * from a FeedItem and the Section it is shown in. The constructor finds the child views once and
 * sets the text colors. bind is then called for each item and resets visibility, text and
 * drawables, so a reused view does not keep what the previous item showed. bind splits on
 * item.isStatus: status items pick an author link and a reason from service rules and may get a
 * tinted service icon, while other items get a click that opens the author section and a reason
 * built from reasonSimple or flip data. hasAttribution records whether the avatar row was shown
 * and steers the later reason choice.
 */
package unnamed

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat
import android.content.Context
import android.view.View
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.section.AttributionBadgeView
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.service.Section

/**
 * Binds the attribution row of a package item view
 */
class AttributionBinder(
    owner: PackageItemViewModel,
    itemView: View,
    val section: Section,
    useLightColor: Boolean,
    val hideItemWhenEmpty: Boolean,
) {
    /**
     * Set on every bind path that shows or clears attribution: true only when an author link with
     * a non-blank name was found and the avatar is shown. The non-status branch reads it again
     * while choosing the reason text.
     */
    var hasAttribution = false
    val itemView: View = itemView
    val owner: PackageItemViewModel = owner
    /**
     * itemView must contain each of these ids: findViewById would return null for a missing one,
     * and Kotlin rejects null for these non-null properties with an exception during construction.
     */
    val avatarContainer: View = itemView.findViewById(R.id.package_item_attribution_actor_avatar_container)
    val avatar: FLMediaView = itemView.findViewById(R.id.package_item_attribution_actor_avatar)
    val avatarBadge: AttributionBadgeView = itemView.findViewById(R.id.package_item_attribution_actor_avatar_badge)
    val actorName: TextView = itemView.findViewById(R.id.package_item_attribution_actor_name)
    val reasonText: TextView = itemView.findViewById(R.id.package_item_attribution_reason)
    val context: Context = itemView.context
    /**
     * Kept as a field because bind also tints the reason icon with it, so the icon always matches
     * the reason text color.
     */
    val reasonColor: Int

    /**
     * With useLightColor both texts are white; otherwise the name uses the theme's textPrimary and
     * the reason uses textTertiary.
     */
    init {
        val lightColor = ContextCompat.getColor(context, R.color.white)
        reasonColor = if (useLightColor) lightColor else ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context)
        actorName.setTextColor(if (!useLightColor) ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context) else lightColor)
        reasonText.setTextColor(reasonColor)
    }

    /**
     * Setup the attribution info for an item
     * @param clear If true, do not show any attribution info
     */
    fun bind(item: FeedItem, clear: Boolean) {
        if (item.isStatus) {
            // status items are not clickable
            itemView.setOnClickListener(null)
            // setOnClickListener makes a view clickable even when the listener is null, so
            // clickability has to be switched off after it.
            itemView.isClickable = false
            if (clear) {
                // Optionally hide when we have no attribution
                hasAttribution = false
                // When hideItemWhenEmpty is false the row keeps its current visibility and only
                // its children are emptied.
                if (hideItemWhenEmpty) {
                    itemView.visibility = View.GONE
                }
                avatarContainer.visibility = View.GONE
                actorName.setTextOrHide(null)
                reasonText.setTextOrHide(null)
                // Removes any service icon left by a previous item.
                reasonText.setCompoundDrawables(null, null, null, null)
            } else {
                // Visibility is restored because an earlier clearing bind may have set the row to
                // GONE.
                itemView.visibility = View.VISIBLE
                // True when the service is neither "twitter" nor "youtube"; an author link is
                // looked for only in that case.
                val isTwitterOrYouTubeService =
                    item.service != "twitter" && item.service != "youtube"
                // True only for a "flipboard" item in a section where isFlipboardSection() holds;
                // such items get no author link in this branch.
                val isFlipboardSection = section.isFlipboardSection() && item.service == "flipboard"

                // Author link used for the attribution of this item
                val itemWhySectionLink = if (
                    isTwitterOrYouTubeService &&
                    !isFlipboardSection
                ) {
                    if (item.primaryItem.isRetweetText) {
                        // Null or whitespace-only text counts as no text.
                        if (item.primaryItem.text.let { it == null || it.isBlank() }) {
                            // retweets without text get no author attribution
                            null
                        } else {
                            // retweets with text are attributed to their author
                            item.primaryItem.authorSectionLink
                        }
                    } else {
                        item.primaryItem.authorSectionLink
                    }
                } else {
                    null
                }
                // The display name wins and the username is used only when the display name is
                // null. A blank display name is kept and then rejected by the check below, so the
                // avatar stays hidden even if a username exists.
                val attributionName =
                    itemWhySectionLink?.authorDisplayName ?: itemWhySectionLink?.authorUsername

                // Highest Priority Attribution: Show avatar and author text
                if (itemWhySectionLink != null && attributionName != null && !attributionName.isBlank()
                ) {
                    // Set before the reason text is built, because the icon block further down
                    // only runs when this stays false.
                    hasAttribution = true
                    avatarContainer.visibility = View.VISIBLE
                    // Loads authorImage into the avatar, circle-cropped, with avatar_default as
                    // the placeholder resource.
                    val il = ImageLoader.with(context)
                    // Cropped the same way as in the non-status branch.
                    il.circleCrop()
                    il.placeholderResId = R.drawable.avatar_default
                    il.load(itemWhySectionLink.authorImage)
                    il.into(avatar)
                    actorName.setTextOrHide(attributionName)
                    val activityUserId = itemWhySectionLink.userID
                    // A badge URL is built only when the link's service is "activity" and it has a
                    // userID. In every other case the badge is hidden, so a reused view drops an
                    // earlier badge.
                    val badgeUrl =
                        if (activityUserId != null && itemWhySectionLink.service == "activity") {
                            BadgeUrlBuilder.fromUserId(activityUserId)
                        } else {
                            null
                        }
                    if (badgeUrl != null) {
                        avatarBadge.setBadgeUrl(badgeUrl)
                        avatarBadge.visibility = View.VISIBLE
                    } else {
                        avatarBadge.visibility = View.GONE
                    }
                } else {
                    // No usable author: the avatar and name are hidden, and the reason text below
                    // may get a service icon instead.
                    hasAttribution = false
                    avatarContainer.visibility = View.GONE
                    actorName.setTextOrHide(null)
                }

                // Lowest Priority Attribution: Show item reason text
                val itemWhyReasonText = if (item.primaryItem.isAttributionTweet) {
                    val authorDisplayName = item.primaryItem.authorDisplayName
                    // An attribution tweet whose author name is null or blank gets no reason at
                    // all; it does not fall through to the later cases.
                    if (authorDisplayName == null || authorDisplayName.isBlank()) {
                        null
                    } else if (!item.primaryItem.isRetweetText) {
                        StringFormatter.format(
                            context.getString(R.string.author_tweeted_item_format),
                            authorDisplayName
                        )
                    } else {
                        // A retweet names both the retweeter and the original author. If the
                        // original has no display name, no reason is shown.
                        val retweetedOriginal = item.primaryItem.findOriginal()
                        val originalDisplayName = retweetedOriginal.authorDisplayName
                        if (originalDisplayName != null) {
                            StringFormatter.format(
                                context.getString(R.string.author_retweeted_author_format),
                                authorDisplayName,
                                originalDisplayName
                            )
                        } else {
                            null
                        }
                    }
                } else if (item.primaryItem.isAttributionYouTube) {
                    context.getString(R.string.youtube)
                } else if (
                    item.primaryItem.isRetweetText &&
                    item.primaryItem.text.let { it == null || it.isBlank() }
                ) {
                    // retweet with no text
                    if (item.primaryItem.service == "activity") {
                        // Service "activity" and "mastodon" use the boost wording, "twitter" the
                        // retweet wording, and "pixelfed" and "bluesky" the repost wording. Any
                        // other service gets no reason.
                        context.getString(
                            R.string.attribution_boost_subtitle,
                            item.primaryItem.authorDisplayName
                        )
                    } else if (item.primaryItem.service == "twitter") {
                        context.getString(
                            R.string.attribution_retweet_subtitle,
                            item.primaryItem.authorDisplayName
                        )
                    } else if (item.primaryItem.service == "pixelfed") {
                        context.getString(
                            R.string.attribution_repost_subtitle,
                            item.primaryItem.authorDisplayName
                        )
                    } else if (item.primaryItem.service == "bluesky") {
                        context.getString(
                            R.string.attribution_repost_subtitle,
                            item.primaryItem.authorDisplayName
                        )
                    } else if (item.primaryItem.service == "mastodon") {
                        context.getString(
                            R.string.attribution_boost_subtitle,
                            item.primaryItem.authorDisplayName
                        )
                    } else {
                        null
                    }
                } else if (
                    item.primaryItem.isFromThirdPartyService &&
                    item.primaryItem.inReplyToID != null
                ) {
                    // third party reply with reply author info
                    val inReplyToAuthorLink = item.primaryItem.sectionLinks?.firstOrNull { sectionLink ->
                        sectionLink.inReplyToAuthor
                    }
                    // The reply target is the first section link flagged inReplyToAuthor, and its
                    // title fills the quote subtitle. A missing link or a missing title gives no
                    // reason.
                    if (inReplyToAuthorLink?.title != null) {
                        context.getString(
                            R.string.attribution_quote_tweet_subtitle,
                            inReplyToAuthorLink.title
                        )
                    } else {
                        null
                    }
                } else if (item.primaryItem.isFromBluesky || item.primaryItem.isFromActivityPub) {
                    // Bluesky and ActivityPub posts that reach this case get the generic
                    // posted_this_story text.
                    context.getString(R.string.posted_this_story)
                } else if (
                    item.service == "flipboard" &&
                    !section.hidesReasonText() &&
                    !section.hidesFlipReason()
                ) {
                    // Only "flipboard" items in sections that hide neither reason text nor flip
                    // reason get here.
                    AttributionTextFormatter.flippedText(
                        context,
                        item,
                        section.isFlipboardSection()
                    )
                } else {
                    null
                }
                reasonText.setTextOrHide(itemWhyReasonText)
                // reset compound drawables
                reasonText.setCompoundDrawables(null, null, null, null)

                // Show an icon for third party sources when there is no author avatar
                if (!hasAttribution) {
                    // No icon when the reason is null or blank. Otherwise the tweet, YouTube and
                    // boost-service retweet checks are tried in that order, and the first match
                    // picks the icon.
                    val drawableResource = if (
                        itemWhyReasonText == null || itemWhyReasonText.isBlank()
                    ) {
                        null
                    } else if (item.primaryItem.isAttributionTweet) {
                        R.drawable.ic_service_twitter
                    } else if (item.primaryItem.isAttributionYouTube) {
                        R.drawable.ic_service_youtube
                    } else if (
                        SocialServices.boostServices.contains(item.primaryItem.service) &&
                        item.primaryItem.isRetweetText
                    ) {
                        R.drawable.ic_boost
                    } else {
                        null
                    }
                    // The icon is tinted with reasonColor and given square bounds of
                    // package_item_attribution_reason_icon_size pixels. setBounds is required
                    // because setCompoundDrawables, unlike
                    // setCompoundDrawablesWithIntrinsicBounds, draws with the bounds as they are.
                    val drawable = if (drawableResource != null) {
                        ContextCompat.getDrawable(context, drawableResource)!!.apply {
                            DrawableCompat.setTint(this, reasonColor)
                            val iconSize =
                                context.resources.getDimensionPixelSize(R.dimen.package_item_attribution_reason_icon_size)
                            setBounds(0, 0, iconSize, iconSize)
                        }
                    } else {
                        null
                    }
                    reasonText.setCompoundDrawables(drawable, null, null, null)
                }
            }
        } else {
            // A tap opens the primary item's author section and passes "layout" to launch; without
            // an author link the tap does nothing. The listener is set even when the attribution
            // is cleared below.
            itemView.setOnClickListener {
                item.primaryItem.authorSectionLink?.let { SectionFragmentBuilder.fromFeedSectionLink(it).launch(context, "layout") }
            }
            // Attribution is also cleared when the section hides attribution or supplies an
            // attribution override.
            if (clear ||
                section.hidesAttribution() ||
                section.getAttributionOverride() != null
            ) {
                // Optionally hide when we have no attribution
                hasAttribution = false
                if (hideItemWhenEmpty) {
                    itemView.visibility = View.GONE
                }
                avatarContainer.visibility = View.GONE
                actorName.setTextOrHide(null)
                reasonText.setTextOrHide(null)
                reasonText.setCompoundDrawables(null, null, null, null)
            } else {
                itemView.visibility = View.VISIBLE
                val isFlipboardSection = section.isFlipboardSection()
                val isFlippedByCurator = section.isCuratorFeed()

                // Author link used for the attribution of this item
                val itemWhySectionLink = if (isFlipboardSection && item.service == "flipboard") {
                    // don't show any attribution for flipboard items in flipboard sections (covered by the reason text)
                    null
                } else if (
                    isFlippedByCurator &&
                    item.additionalUsage?.get("item_why") != "person_follow" &&
                    item.additionalUsage?.get("item_why") != "person_follow_like" &&
                    item.service == "flipboard"
                ) {
                    // In curator feeds a "flipboard" item keeps an author link only when item_why
                    // in additionalUsage is person_follow or person_follow_like. A null
                    // additionalUsage matches neither, so the link is dropped. "flipboard" items
                    // in sections where isFlipboardSection() holds, and all retweets, also get no
                    // link.
                    null
                } else if (item.primaryItem.isRetweetText) {
                    // don't show author attribution for retweets (covered by the reason text)
                    null
                } else {
                    // fallback to primary item author attribution
                    item.primaryItem.authorSectionLink
                }
                val attributionName =
                    itemWhySectionLink?.authorDisplayName ?: itemWhySectionLink?.authorUsername

                // Show avatar and author text, but only if there's an attribution to show (no attribution icon)
                if (itemWhySectionLink != null && attributionName != null && !attributionName.isBlank()) {
                    hasAttribution = true
                    avatarContainer.visibility = View.VISIBLE
                    val il = ImageLoader.with(context)
                    il.circleCrop()
                    il.placeholderResId = R.drawable.avatar_default
                    il.load(itemWhySectionLink.authorImage)
                    il.into(avatar)
                    actorName.setTextOrHide(attributionName)
                    val activityUserId = itemWhySectionLink.userID
                    // Same rule as for status items: a badge only for "activity" links that have a
                    // userID.
                    val badgeUrl = if (itemWhySectionLink.service == "activity") {
                        activityUserId?.let { BadgeUrlBuilder.fromUserId(it) }
                    } else {
                        null
                    }
                    if (badgeUrl != null) {
                        avatarBadge.setBadgeUrl(badgeUrl)
                        avatarBadge.visibility = View.VISIBLE
                    } else {
                        avatarBadge.visibility = View.GONE
                    }
                } else {
                    hasAttribution = false
                    avatarContainer.visibility = View.GONE
                    actorName.setTextOrHide(null)
                }

                // The reason source is the item's reasonSimple, or the section meta's when the
                // item has none. Only the last cases below use it; the earlier ones build their
                // text from the item itself.
                val itemWhyReasonText = (item.reasonSimple
                    ?: section.meta.reasonSimple).let { reasonSimple ->
                        if (section.hidesReasonText() || section.hidesFlipReason()) {
                            null
                        } else if (item.primaryItem.isRetweetText) {
                            if (item.primaryItem.service == "activity") {
                                context.getString(
                                    R.string.attribution_boost_subtitle,
                                    item.primaryItem.authorDisplayName
                                )
                            } else if (item.primaryItem.service == "twitter") {
                                context.getString(
                                    R.string.attribution_retweet_subtitle,
                                    item.primaryItem.authorDisplayName
                                )
                            } else if (item.primaryItem.service == "pixelfed") {
                                context.getString(
                                    R.string.attribution_repost_subtitle,
                                    item.primaryItem.authorDisplayName
                                )
                            } else if (item.primaryItem.service == "bluesky") {
                                context.getString(
                                    R.string.attribution_repost_subtitle,
                                    item.primaryItem.authorDisplayName
                                )
                            } else if (item.primaryItem.service == "mastodon") {
                                context.getString(
                                    R.string.attribution_boost_subtitle,
                                    item.primaryItem.authorDisplayName
                                )
                            } else {
                                null
                            }
                        } else if (
                            hasAttribution &&
                            item.primaryItem.isFromThirdPartyService &&
                            item.primaryItem.inReplyToID != null
                        ) {
                            val inReplyToAuthorLink = item.primaryItem.sectionLinks?.firstOrNull { sectionLink ->
                                sectionLink.inReplyToAuthor
                            }
                            if (inReplyToAuthorLink?.title != null) {
                                context.getString(
                                    R.string.attribution_quote_tweet_subtitle,
                                    inReplyToAuthorLink.title
                                )
                            } else {
                                null
                            }
                        } else if (hasAttribution && item.primaryItem.isFromBluesky || item.primaryItem.isFromActivityPub) {
                            context.getString(R.string.posted_this_story)
                        } else if (hasAttribution || section.isFlipboardSection()) {
                            // with an author or in a flipboard section, describe how the item got here
                            val isFlipped = item.additionalUsage?.get("item_why") == "person_follow"
                            // item_why person_follow_like gives liked_this_story. person_follow, a
                            // section where isFlipboardSection() holds, or a section whose
                            // tocSection remoteid starts with the curator likes prefix gives the
                            // flip sentence. Anything else gives no reason.
                            if (item.additionalUsage?.get("item_why") == "person_follow_like") {
                                context.getString(R.string.liked_this_story)
                            } else if (isFlipped || section.isFlipboardSection() || section.tocSection.remoteid.startsWith("flipboard/curator%2Flikes")
                            ) {
                                AttributionTextFormatter.flippedText(
                                    context,
                                    item,
                                    section.isFlipboardSection()
                                )
                            } else {
                                null
                            }
                        } else if (reasonSimple == null) {
                            // At this point no avatar is shown and isFlipboardSection() is false,
                            // so only reasonSimple can supply text; without it nothing is shown.
                            null
                        } else if (section.isSameSection(reasonSimple.sectionLinks?.let { it.firstOrNull() })) {
                            // A reason whose first section link is the section being shown, as
                            // judged by isSameSection, is dropped.
                            null
                        } else {
                            val sectionLink =
                                reasonSimple.sectionLinks?.let { it.firstOrNull() }
                            // Non-topic links, and a missing link, use the reason text unchanged.
                            if (sectionLink?.type != "topic") {
                                reasonSimple.text
                            } else {
                                val reasonText = reasonSimple.text
                                if (reasonText == null) {
                                    null
                                } else {
                                    val reasonTitle = sectionLink!!.title!!
                                    // For a topic, '#' is inserted before the first occurrence of
                                    // the link title. For example, text "More on Space news" with
                                    // title "Space" gives an index of 8 and becomes "More on
                                    // #Space news". If the title does not occur in the text, the
                                    // text is used as is.
                                    val insertPosition = reasonText.indexOf(reasonTitle)
                                    if (insertPosition < 0) {
                                        reasonText
                                    } else {
                                        StringBuilder(reasonText).insert(
                                            insertPosition,
                                            '#'
                                        ).toString()
                                    }
                                }
                            }
                        }
                    }

                reasonText.setTextOrHide(itemWhyReasonText)
                // reset compound drawables
                reasonText.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /**
     * Builds the magazine or flip sentence that both branches of bind use.
     */
    object AttributionTextFormatter {
        /**
         * JvmStatic lets Java callers write AttributionTextFormatter.flippedText without going
         * through INSTANCE.
         */
        @JvmStatic
        fun flippedText(
            context: Context,
            item: FeedItem,
            isFlipboardSection: Boolean
        ): String? {
            // With a non-blank magazine title, sections where isFlipboardSection is true get
            // flipped_item_into_format and others get added_to_magazine_format, both filled with
            // the title. Without a title, such sections get null and others get
            // flipped_this_story.
            val magazineSectionLink = item.primaryItem.magazineSectionLink
            val title = magazineSectionLink?.title
            return if (title != null && !title.isBlank()) {
                context.getString(
                    if (isFlipboardSection) R.string.flipped_item_into_format else R.string.added_to_magazine_format,
                    title
                )
            } else if (isFlipboardSection) {
                null
            } else {
                context.getString(R.string.flipped_this_story)
            }
        }
    }
}
