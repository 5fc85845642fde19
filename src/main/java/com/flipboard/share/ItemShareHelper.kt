/*
 * Turns a FeedItem into an Android share chooser. shareItem first logs a tap_share usage event,
 * then picks a share URL. For section items it uses the source URL, tagged with share parameters
 * on flipboard.com hosts. For other items it uses URLs from fetchShareUrls, which suspends on the
 * IO dispatcher. When no URL results, it stops with a toast and a crash report. Otherwise it
 * builds a plain-text ACTION_SEND intent, separate SMS and HTML email extras, and a broadcast
 * callback to ShareResultReceiver, and passes them all to ShareIntentUtils.createChooserIntent.
 */
package com.flipboard.share

import unnamed.IntentExtras
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FlapCoroutineApi
import unnamed.HtmlUtil
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import unnamed.ConfigLoader
import unnamed.CrashReporter
import unnamed.ShareIntentUtils
import unnamed.UiUtils
import unnamed.UsageEvents
import unnamed.JsonHelper
import unnamed.PendingIntentFlags
import unnamed.nullIfBlank

/**
 * Builds the share intent for a FeedItem and launches it.
 */
class ItemShareHelper(
    val shareDependency: FlapCoroutineApi
) {
    companion object {
        @JvmStatic
        fun buildShareBody(
            context: Context,
            item: FeedItem,
            shareURL: String,
            lineSeperator: String
        ): String {
            val body = StringBuilder()
            // The feed type of the item's own section wins, and the item's feedType is only the
            // fallback.
            val feedType = item.section?.feedType ?: item.feedType
            // Only these four feed types get a lead-in sentence. Any other value, including null,
            // yields no lead-in, so the body then starts with the title.
            val customText: String? = when (feedType) {
                "magazine" -> context.getString(R.string.check_out_magazine)
                "topic" -> context.getString(R.string.check_out_topic)
                "profile" -> context.getString(R.string.check_out_profile)
                "bundle" -> context.getString(R.string.check_out_package)
                else -> null
            }
            // Two separators after the lead-in leave a blank line. Example with "\n", a magazine
            // titled "Cats" and no description: "<check_out_magazine>\n\nCats\n<url>".
            customText?.let { body.append(it).append(lineSeperator).append(lineSeperator) }
            // Title and description are trimmed, and blank ones are skipped, so the body never
            // contains an empty line for a missing field.
            item.title?.trim()?.nullIfBlank()?.let { body.append(it).append(lineSeperator) }
            item.description?.trim()?.nullIfBlank()?.let { body.append(it).append(lineSeperator) }
            // The URL is always last, with no separator after it.
            body.append(shareURL)
            return body.toString()
        }
    }

    /**
     * Returns (main URL, second link, section link), and each shortening call runs one after
     * another on Dispatchers.IO. The main URL falls back to the raw sourceURL when shortening
     * yields no short URL. If sourceURL is null, the first two values are null.
     */
    suspend fun fetchShareUrls(item: FeedItem, section: Section?): Triple<String?, String?, String?> {
        var mainUrl: String? = null
        var moreLinkUrl: String? = null
        var sectionShareUrl: String? = null
        val sourceUrl = item.sourceURL
        if (sourceUrl != null) {
            mainUrl = withContext(Dispatchers.IO) { shareDependency.shortenUrl(sourceUrl, null).resultOrNull()?.getShortUrl() }
            if (mainUrl == null) {
                mainUrl = item.sourceURL
            }
        }
        val moreSourceUrl = item.sourceURL
        if (moreSourceUrl != null) {
            // This call also passes the item id and has no fallback. A null here leaves the second
            // link null, and shareItem then leaves the "more" link out of the email.
            moreLinkUrl = withContext(Dispatchers.IO) { shareDependency.shortenUrl(moreSourceUrl, item.id).resultOrNull()?.getShortUrl() }
        }
        if (section != null) {
            val remoteId = section.tocSection.remoteid
            val title = section.title
            val imageUrl = section.tocSection.imageUrl
            // The section link is only read by the topic, group and magazine SMS texts in
            // shareItem.
            sectionShareUrl = withContext(Dispatchers.IO) { shareDependency.shortenSection(remoteId, title, imageUrl).resultOrNull()?.getShortUrl() }
        }
        return Triple(mainUrl, moreLinkUrl, sectionShareUrl)
    }

    /**
     * Must be called from a coroutine, because non-section items suspend while their URLs are
     * shortened. The context supplies the strings and also starts the chooser.
     */
    suspend fun shareItem(
        context: Context,
        item: FeedItem,
        section: Section?,
        navFrom: String,
        isNavFromItemPromoted: Boolean
    ) {
        val target = if (item.isSection()) UsageEvent.EventCategory.section else UsageEvent.EventCategory.item
        val e = UsageEvents.buildItemEvent(target, UsageEvent.EventAction.tap_share, section, item, null, -1)
        e.set(UsageEvent.CommonEventData.nav_from, navFrom)
        // The event is submitted before any URL work, so a tap is logged even when the share later
        // stops.
        e.submit()

        val shareUrl: String?
        val webUrl: String?
        val shareUrlForSectionShare: String?

        if (item.isSection()) {
            // For sections, share the source URL, tagged with share parameters on flipboard.com hosts
            val sectionWebViewUrl = item.sourceURL
            // A malformed URL makes toHttpUrl throw IllegalArgumentException, which is turned into
            // null here. The share then stops at the blank-URL check.
            shareUrl = sectionWebViewUrl?.let { url ->
                val parsedUrl: HttpUrl? = try {
                    url.toHttpUrl()
                } catch (ex: IllegalArgumentException) {
                    null
                }
                parsedUrl?.let { parsed ->
                    if (parsed.host.contains("flipboard.com")) {
                        val newUrl = parsed.newBuilder()
                        val detailSectionLink = item.detailSectionLink
                        // A section counts as a profile when its detailSectionLink remoteid starts
                        // with "auth/", ignoring case. A missing link counts as not a profile.
                        val isProfileSection =
                            detailSectionLink?.remoteid?.startsWith("auth/", ignoreCase = true) ?: false
                        // setQueryParameter replaces any existing value with that name, so a URL
                        // that is already tagged gains no duplicates. Example for a profile:
                        // ".../@x?from=share&utm_source=flipboard&utm_medium=curator_share".
                        newUrl.setQueryParameter("from", "share")
                        newUrl.setQueryParameter("utm_source", "flipboard")
                        newUrl.setQueryParameter("utm_medium", if (isProfileSection) "curator_share" else "share")
                        newUrl.toString()
                    } else parsed.toString()
                }
            }
            // Section shares have no second link and no section link, so the later SMS and email
            // steps use their section-specific branches.
            webUrl = null
            shareUrlForSectionShare = null
        } else {
            val urls = fetchShareUrls(item, section)
            shareUrl = urls.first
            webUrl = urls.second
            shareUrlForSectionShare = urls.third
        }

        // A null or blank URL ends the share: the user sees an error toast, the nav origin and the
        // item JSON are reported, and no chooser opens.
        if (shareUrl == null || shareUrl.isBlank()) {
            UiUtils.showToast(R.string.share_error_title, context)
            CrashReporter.report("Opened from $navFrom\n\n" + JsonHelper.toJson(item),
                IllegalArgumentException("URL is null when trying to share"))
            return
        }

        // This explicit broadcast carries the item, the section, the nav origin and the promoted
        // flag to ShareResultReceiver once a target is chosen.
        val extraShareData = Intent(context, ShareResultReceiver::class.java)
        IntentExtras.putSection(extraShareData, section)
        IntentExtras.putItem(extraShareData, item)
        extraShareData.putExtra("extra_nav_from", navFrom)
        extraShareData.putExtra("extra_is_nav_from_item_promoted", isNavFromItemPromoted)

        // The request code is fixed and extras do not count toward a PendingIntent's identity.
        // Whether a later share replaces the earlier extras therefore depends on the flags that
        // are returned.
        @Suppress("UnspecifiedImmutableFlag")
        val callback = PendingIntent.getBroadcast(
            context, 2025, extraShareData,
            PendingIntentFlags.getPendingIntentFlags()
        )

        val send = Intent()
        send.action = Intent.ACTION_SEND
        send.type = "text/plain"
        val textIntentExtras = Bundle()
        val textBuilder = StringBuilder()
        // Status items share their plainText and all other items their title. Blank text is
        // dropped, leaving only the URL. Example: "Hello\n\n<url>".
        val itemText = if (item.isStatus) item.plainText else item.title
        itemText?.nullIfBlank()?.let { textBuilder.append(it).append("\n\n") }
        textBuilder.append(shareUrl)
        textIntentExtras.putString(Intent.EXTRA_TEXT, textBuilder.toString())
        // replaceExtras makes this bundle the send intent's only extras.
        send.replaceExtras(textIntentExtras)

        val pendingIntent = callback.intentSender

        val smsBundle = Bundle()
        val title = item.title?.trim()?.nullIfBlank()
        var smsStoryText: String
        // Branches are tried in this order: section items, topic sections, public group sections,
        // public magazine sections, then item only. Every section branch needs a section short
        // URL, and a private magazine falls through to the item-only text. Each branch has a
        // variant with a title and one without.
        if (item.isSection()) {
            smsStoryText = buildShareBody(context, item, shareUrl, "\n")
        } else if (shareUrlForSectionShare != null && section != null && section.isTopic()) {
            smsStoryText = if (title != null) {
                context.getString(R.string.share_package_story_topic_with_title,
                    title, shareUrl, section.title, shareUrlForSectionShare)
            } else {
                context.getString(R.string.share_package_story_topic,
                    shareUrl, section.title, shareUrlForSectionShare)
            }
        } else if (shareUrlForSectionShare != null && section != null
            && section.isGroup() && !section.tocSection._private) {
            smsStoryText = if (title != null) {
                context.getString(R.string.share_package_story_generic_with_title,
                    title, shareUrl, section.title, shareUrlForSectionShare)
            } else {
                context.getString(R.string.share_package_story_generic,
                    shareUrl, section.title, shareUrlForSectionShare)
            }
        } else if (shareUrlForSectionShare != null && section != null
            && section.isMagazine() && !section.tocSection._private) {
            smsStoryText = if (title != null) {
                context.getString(R.string.share_package_story_magazine_with_title,
                    title, shareUrl, section.title, shareUrlForSectionShare)
            } else {
                context.getString(R.string.share_package_story_magazine,
                    shareUrl, section.title, shareUrlForSectionShare)
            }
        } else {
            smsStoryText = if (title != null) {
                context.getString(R.string.share_package_story_no_section_with_title, title, shareUrl)
            } else {
                context.getString(R.string.share_package_story_no_section, shareUrl)
            }
        }
        smsBundle.putString(Intent.EXTRA_TEXT, smsStoryText)
        // The same text is stored under both EXTRA_TEXT and "sms_body", the key that SMS apps
        // read.
        smsBundle.putString("sms_body", smsStoryText)

        val emailBundle = Bundle()
        val sectionName = item.authorDisplayName
        val sectionService = item.service

        // A status subject needs both a non-blank authorDisplayName and a non-blank service, and
        // the service is passed through HtmlUtil.toDisplayText.
        var emailSubject: String?
        if (item.isStatus && sectionName != null && !sectionName.isBlank()
            && sectionService != null && !sectionService.isBlank()) {
            emailSubject = context.getString(R.string.tweet_by_name_on_service_format,
                context.getString(R.string.status_update),
                item.authorDisplayName,
                item.service?.let { HtmlUtil.toDisplayText(it) })
        } else if (item.title != null && !item.title!!.isBlank()) {
            // The first matching flag wins, so an item that is both a post and a video gets the
            // article label.
            emailSubject = when {
                item.isPost -> context.getString(R.string.item_of_category, context.getString(R.string.article), item.title)
                item.isVideo -> context.getString(R.string.item_of_category, context.getString(R.string.video), item.title)
                item.isImage -> context.getString(R.string.item_of_category, context.getString(R.string.picture), item.title)
                item.isAlbum -> context.getString(R.string.item_of_category, context.getString(R.string.album), item.title)
                item.isAudio -> context.getString(R.string.item_of_category, context.getString(R.string.audio), item.title)
                else -> context.getString(R.string.you_might_like_section_on_flipboard_format, item.title)
            }
        } else {
            emailSubject = null
        }
        // When neither branch applies, the email bundle gets no subject extra at all.
        if (emailSubject != null) {
            emailBundle.putString(Intent.EXTRA_SUBJECT, emailSubject)
        }

        val sb = StringBuilder()
        if (item.isSection()) {
            sb.append(buildShareBody(context, item, shareUrl, "<br />"))
        } else {
            // An excerpt of at most 300 characters is kept whole. A longer one, say 450
            // characters, is cut to its first 299 and wrapped in ellipsized_text.
            item.getStrippedExcerptText()?.trim()?.nullIfBlank()?.let { excerpt ->
                if (excerpt.length <= 300) {
                    sb.append(excerpt)
                } else {
                    sb.append(context.getString(R.string.ellipsized_text, excerpt.substring(0, 299)))
                }
                sb.append("<br /><br />")
            }
            sb.append(context.getString(R.string.view_article_flipboard)).append("<br />")
            // The anchor format receives the share URL for both of its arguments.
            sb.append(context.getString(R.string.html_anchor_element, shareUrl, shareUrl))
            // The second link only appears when fetchShareUrls got a short URL for it.
            webUrl?.let {
                sb.append("<br /><br />")
                sb.append(context.getString(R.string.view_article_more_flipboard)).append("<br />")
                sb.append(context.getString(R.string.html_anchor_element, it, it))
            }
        }
        sb.append("<br /><br />")

        // The feed type only matters for section items. "bundle" selects the package download URL,
        // other sections the magazine URL, and non-section items the item URL.
        val shareFeedType = if (item.isSection()) (item.section?.feedType ?: item.feedType) else null
        val appDownloadUrl = if (shareFeedType == "bundle") {
            ConfigLoader.getConfig().AppDownloadUrlForSharePackage
        } else if (item.isSection()) {
            ConfigLoader.getConfig().AppDownloadUrlForShareMagazine
        } else {
            ConfigLoader.getConfig().AppDownloadUrlForShareItem
        }
        sb.append(context.getString(R.string.share_email_body_footer, appDownloadUrl))
        sb.append("<br />")
        sb.append(appDownloadUrl)

        // The HTML built up in sb becomes formatted text through legacy-mode parsing. The SMS and
        // plain send extras stay as plain strings.
        emailBundle.putCharSequence(Intent.EXTRA_TEXT,
            Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY))

        // The chooser combines the plain send intent, the callback sender and the SMS and email
        // bundles. It is started with the same context that was passed to shareItem.
        val chooser = ShareIntentUtils.createChooserIntent(send, context, pendingIntent,
            null, smsBundle, emailBundle)
        context.startActivity(chooser)
    }
}
