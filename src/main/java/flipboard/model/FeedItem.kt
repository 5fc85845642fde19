/*
 * FeedItem wraps one server feed entry and derives display and ad decisions from it. It picks a
 * representative image and URL, finds typed section links, and chooses caption and attribution
 * text through primaryItem and referredByItems. It also gathers brand-safety keywords, tags and
 * topics recursively over child items. Fields marked transient hold client-side ad, sponsorship
 * and layout state that is kept out of serialization. Commentary such as likes is merged on the
 * main thread by setActivity or setLikedOnService, and weakly held observers hear of each change
 * through notifyCommentaryChanged.
 */
package flipboard.model

import android.content.res.Resources
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.util.Patterns
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.DiffUtil
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import flipboard.service.PaginatorAdManager
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.regex.Pattern
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import unnamed.ActivityItemTypes
import unnamed.ActivityPubServices
import unnamed.BrandSafetyTargetingKeys
import unnamed.ConfigLoader
import unnamed.DiscoModStyle
import unnamed.LazyDelegate

class FeedItem : ItemFromServer {
    /**
     * Only type is set here; every other field keeps its default until the server data or a setter
     * fills it.
     */
    constructor(type: String) {
        this.type = type
    }

    /**
     * Called with the changed item from notifyCommentaryChanged, which runs inside main-thread
     * posts made by setActivity and setLikedOnService.
     */
    interface CommentaryChangedObserver {
        fun onCommentaryChanged(item: FeedItem)
    }

    /**
     * Transient fields are skipped by Java serialization and by serializers that honor the
     * transient modifier, so this ad and sponsorship state exists only for the item in memory.
     */
    @Transient
    var advertiserName: String? = null
    @Transient
    var isBrandSafetyAd: Boolean = false
    @Transient
    var hideCaretIcon: Boolean = false
    @Transient
    var hideAvatar: Boolean = false
    @Transient
    private var isSponsoredByBrand: Boolean = false
    @Transient
    private var sponsoredUrlClickout: Boolean = false
    @Transient
    private var sponsorUrl: String? = null
    @Transient
    private var sponsoredItemLogoImageUrlLightMode: Uri? = null
    @Transient
    private var sponsoredItemLogoImageUrlDarkMode: Uri? = null
    @Transient
    private var sponsoredBy: String? = null
    @Transient
    private var hideCaptionInAttribution: Boolean = false
    var logoUrl: String? = null
    /**
     * Not transient, so a stripped excerpt cached by getStrippedExcerptText is kept along with the
     * item's other serialized fields.
     */
    private var strippedExcerptText: String? = null
    /**
     * Computed once, on first read, from text; a later change to text does not refresh it, and the
     * delegate itself is kept out of serialization.
     */
    @delegate:Transient
    val plainText: String? by lazy { computePlainText(this) }
    var sponsor: String? = null
    @Transient
    var parentGroup: FeedItem? = null
    @Transient
    private var presentedBy: String? = null
    @Transient
    private var activityExpires: Long = 0
    /**
     * Like plainText, this is fixed at first read from title, and brandSafetyKeywords tokenizes
     * it.
     */
    @delegate:Transient
    val strippedTitle: String? by lazy { computeStrippedTitle(this) }
    /**
     * Starts as an empty CommentaryResult.Item; setActivity replaces it with the merged result,
     * while setLikedOnService changes it in place.
     */
    @delegate:Transient
    var commentary: CommentaryResult.Item<FeedItem> by LazyDelegate { CommentaryResult.Item<FeedItem>() }
    /**
     * Observers are held through WeakReference, so registering does not keep an observer alive;
     * cleared references are dropped during the next notification.
     */
    @delegate:Transient
    private var commentaryChangedObservers: MutableList<WeakReference<CommentaryChangedObserver>> by LazyDelegate {
        ArrayList<WeakReference<CommentaryChangedObserver>>(5)
    }
    var itemInsertIndex: Int = 0
    @Transient
    var positionInFeed: Int? = null
    @Transient
    var discoModStyle = DiscoModStyle.CAROUSEL
    /**
     * Source of flintAd, so it feeds equals, hashCode and isPromoted; this field and the parent
     * group's are what make an item count as promoted.
     */
    @Transient
    var adHolder: PaginatorAdManager.PlacedAd? = null
    /**
     * dfpMediaContent reads this first and falls back to the custom-format ad below.
     */
    @Transient
    var dfpUnifiedNativeAd: NativeAd? = null
    @Transient
    var dfpNativeCustomTemplateAd: NativeCustomFormatAd? = null
    /** The AdChoices icon of an ad and the page its tap opens. */
    var adChoicesImage: String? = null
    var adChoicesUrl: String? = null

    /**
     * Returns the first link whose type matches. It returns null both when sectionLinks is null
     * and when no link matches.
     */
    private fun getSectionLink(type: String): FeedSectionLink? {
        return sectionLinks?.firstOrNull { it.isType(type) }
    }

    constructor() : super()

    /**
     * primaryItem uses this to skip comment referrers.
     */
    private val isComment: Boolean
        get() = "comment" == type

    /**
     * Iterates over a copy so that removing dead references, or an observer adding or removing
     * itself during its callback, does not modify the list being looped over.
     */
    private fun notifyCommentaryChanged() {
        for (item in commentaryChangedObservers.toList()) {
            val observer = item.get()
            if (observer != null) {
                observer.onCommentaryChanged(this)
            } else {
                commentaryChangedObservers.remove(item)
            }
        }
    }

    /**
     * Duplicates are detected by identity, so one observer is registered at most once however
     * often this is called.
     */
    fun addObserver(observer: CommentaryChangedObserver) {
        if (commentaryChangedObservers.firstOrNull { observer === it.get() } != null) return
        commentaryChangedObservers.add(WeakReference(observer))
    }

    fun canFetchActivity(): Boolean {
        // Activity can be fetched only for types in the fetchable set, and only when the server
        // allows commentary fetching.
        return ActivityItemTypes.fetchableTypes.contains(type) && canFetchCommentary
    }

    fun canShareUrl(): Boolean {
        return canShareLink && !sourceURL.isNullOrEmpty()
    }

    /**
     * Converts the screen size in pixels, scaled by the factors, into dp using the app's density,
     * then requires the original image to be at least that large. For example, a 1080x1920 px
     * screen at density 3 with factors 1 and 1 gives a minimum of 360x640. A 1200x900 image passes
     * the size check, but its ratio of 1.33 differs from 360/640 = 0.5625 by 0.77, which must stay
     * below the configured limit. Any nsfw value above zero rules the image out first.
     */
    fun canShowFullBleedImage(widthFactor: Float, heightFactor: Float): Boolean {
        val available = availableImage ?: return false
        if (nsfw > 0) {
            return false
        }
        val density = FlipboardManager.instance.appResources.displayMetrics.density
        val dm = Resources.getSystem().displayMetrics
        val minWidth = 1f * (dm.widthPixels * widthFactor / density)
        val minHeight = 1f * (dm.heightPixels * heightFactor / density)
        if (available.original_width < minWidth || available.original_height < minHeight) {
            return false
        }
        if (!available.canShowFullBleed()) {
            return false
        }
        val ratioDiff = kotlin.math.abs(available.aspectRatio() - minWidth / minHeight)
        return ratioDiff < ConfigLoader.getConfig().ImageMaxFullBleedRatioDifference
    }

    fun canShowOnCover(): Boolean {
        // Tries the images in the same order availableImage prefers and succeeds on the first one
        // that can show on a cover.
        if (inlineImage?.canShowOnCover() == true) {
            return true
        }
        if (albumArtImage?.canShowOnCover() == true) {
            return true
        }
        return image?.canShowOnCover() == true
    }

    /**
     * Compares id and the hashCode property, which is a stored value separate from hashCode(). Ads
     * are compared by identity, so the same story placed with two different ad objects is treated
     * as two items.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return if (other !is FeedItem) {
            false
        } else other.id == id && hashCode == other.hashCode && flintAd === other.flintAd
    }

    /**
     * Own entries go in first and the parent chain's entries after them, so on a shared key the
     * value from the parent group overwrites the item's own value.
     */
    fun findAdditionalUsage(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        additionalUsage?.let { map.putAll(it) }
        parentGroup?.let {
            map.putAll(it.findAdditionalUsage())
        }
        return map
    }

    fun findOriginal(): FeedItem {
        // Follows original before originalFlip at each step down to the deepest item. For example,
        // A.original = B and B.originalFlip = C gives C; an item with neither link returns itself.
        return original?.findOriginal() ?: originalFlip?.findOriginal() ?: this
    }

    /**
     * The host of the userid of an "activity" item, or null if the userid isn't a valid url.
     */
    val activityPubServiceDomain: String?
        get() = if ("activity" == service) userid?.toHttpUrlOrNull()?.host else null

    /**
     * The item's own metric values take priority over those of the placed ad.
     */
    val adMetricValues: AdMetricValues?
        get() = metricValues ?: flintAd?.metric_values

    val authorSectionLink: FeedSectionLink?
        get() = getSectionLink("author")

    /**
     * Returns an image to represent this item, prefer inlineImage if exists, fallback to albumArtImage or image.
     */
    val availableImage: Image?
        get() {
            // Sections and section covers use only the section's tile image, with no fallback to
            // the item's own images, so the result can be null.
            if (isSection() || isSectionCover()) {
                return section?.tileImage
            }
            // A video never yields null: an invalid or missing poster is replaced by a placeholder
            // image.
            if (isVideo) {
                val image = posterImage
                return if (image?.isValid() == true) {
                    image
                } else {
                    Image.createPlaceholder()
                }
            }
            // An album takes the first valid image among its children, searched recursively. If
            // none is found, it falls through to its own images.
            if (isAlbum) {
                for (item in items.orEmpty()) {
                    val image: Image? = item.availableImage
                    if (image?.isValid() == true) {
                        return image
                    }
                }
            }
            for (candidate in arrayOf(inlineImage, albumArtImage, image)) {
                if (candidate?.isValid() == true) return candidate
            }
            return null
        }

    /**
     * Large GIF URLs are returned as they are; every other image goes through getBestFitUrl for
     * the requested bounds.
     */
    fun getBestUrl(maxWidth: Int, maxHeight: Int): String? {
        val image = availableImage ?: return null
        val url = image.largeURL
        if (url != null) {
            val paramsIndex = url.indexOf('?')
            // The query is removed before looking for the extension, and the dot must come after
            // the last slash. So ".../b.GIF?w=1" gives the extension "gif" and returns the whole
            // URL, query included, while a URL whose only dot is in the host gives no extension.
            val mainPart = if (paramsIndex >= 0) url.substring(0, paramsIndex) else url
            val pathIndex = mainPart.lastIndexOf('/')
            val extIndex = mainPart.lastIndexOf('.')
            val ext = if (pathIndex >= 0 && extIndex > pathIndex) mainPart.substring(extIndex + 1).lowercase(Locale.getDefault()) else null
            val type = when (ext) {
                "jpg" -> "image/jpeg"
                "png" -> "image/png"
                "gif" -> "image/gif"
                null -> null
                else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            }
            // Any MIME type that contains "gif" counts, including types returned by MimeTypeMap
            // for unusual extensions.
            if (type?.contains("gif") == true) {
                return url
            }
        }
        return image.getBestFitUrl(maxWidth, maxHeight)
    }

    /**
     * The union of this item's topic tags with those of all children and inline items, gathered
     * recursively; the set removes duplicates.
     */
    fun getBrandSafetyAdjacentTopics(): Set<String> {
        val adjacentTopics = mutableSetOf<String>()
        adjacentTopics.addAll(relatedTopicTags)
        items?.forEach { adjacentTopics.addAll(it.getBrandSafetyAdjacentTopics()) }
        inlineItems?.forEach { adjacentTopics.addAll(it.getBrandSafetyAdjacentTopics()) }
        return adjacentTopics
    }

    /**
     * Title words are split and stripped by the shared regexes and lowercased in the default
     * locale. Child keywords are added, and then the configured useless words for the device
     * language are removed. Each child has already filtered its own set by the same rule.
     */
    val brandSafetyKeywords: Set<String>
        get() {
            val keywords = mutableSetOf<String>()
            keywords.addAll(strippedTitle?.split(BrandSafetyTargetingKeys.wordSplitRegex)
                ?.map { BrandSafetyTargetingKeys.wordStripRegex.replace(it, "").lowercase(Locale.getDefault()) } ?: listOf())
            items?.forEach { keywords.addAll(it.brandSafetyKeywords) }
            inlineItems?.forEach { keywords.addAll(it.brandSafetyKeywords) }
            val uselessWords = ConfigLoader.getConfig().AdBrandSafetyUselessWords.get(Locale.getDefault().language)
                ?: listOf()
            keywords.removeAll(uselessWords.map { it.lowercase(Locale.getDefault()) })
            return keywords
        }

    /**
     * Reads additionalUsage["brandSafety"] only when it is an ArrayList; any other value, or no
     * value, adds nothing, and the children's tags are then added.
     */
    val brandSafetyTags: Set<String>
        get() {
            val itemSafetyTags = mutableSetOf<String>()
            itemSafetyTags.addAll(additionalUsage?.get("brandSafety") as? ArrayList<String>
                ?: listOf())
            items?.forEach { itemSafetyTags.addAll(it.brandSafetyTags) }
            inlineItems?.forEach { itemSafetyTags.addAll(it.brandSafetyTags) }
            return itemSafetyTags
        }

    /**
     * False when there is no source domain, when it is blank, or when it matches an entry in the
     * configured mute-immune list exactly.
     */
    val canMute: Boolean
        get() = sourceDomain?.let {
            !it.isBlank() && !ConfigLoader.getConfig().MuteImmuneDomainList.contains(it)
        } ?: false

    val captionItem: FeedItem?
        get() {
            // Returns the referring item only when its plain text is non-empty and differs from
            // this item's title, ignoring case.
            val primaryItem = primaryItem
            val primaryText = primaryItem.plainText
            if (primaryItem !== this && !TextUtils.isEmpty(primaryText) && !title.equals(primaryText, true)) {
                return primaryItem
            }
            return null
        }

    /**
     * A retweet primary gives no caption. A tweet with a distinct original uses this item's own
     * plain text. A missing, comment, empty, retweet or title-matching first referrer falls back
     * to captionItem's raw text; otherwise the first referrer's plain text is used. A caption that
     * is entirely a web URL is then dropped.
     */
    fun getCaptionText(): String? {
        if (primaryItem.isRetweetText) {
            // Do not show caption text for retweets
            return null
        }
        val haveTweet = primaryItem.isAttributionTweet && !primaryItem.isRetweetText
            && primaryItem.findOriginal() != primaryItem
        val attributionItem = referredByItems?.firstOrNull()
        val caption = if (haveTweet) {
            this.plainText
        } else if (attributionItem == null || attributionItem.isType("comment")
            || attributionItem.plainText.isNullOrEmpty() || attributionItem.isRetweetText
            || !title.isNullOrEmpty() && title.equals(attributionItem.plainText, true)
        ) {
            // This uses text rather than plainText, so HTML in the caption item is returned
            // unconverted.
            captionItem?.text
        } else {
            attributionItem.plainText
        }
        if (caption != null && Patterns.WEB_URL.matcher(caption).matches()) {
            return null
        }
        return caption
    }

    val communitySectionLink: FeedSectionLink?
        get() = getSectionLink("community")

    /**
     * This item always comes first, followed by inline image items. Items without an image, or
     * whose noCrop() is true or null, are dropped before the list is cut to maxImages.
     */
    fun getCroppableImages(maxImages: Int): List<Image> {
        val croppableImages: List<FeedItem> = inlineItems?.filter { it.isImage } ?: listOf()
        return arrayListOf<FeedItem>().apply {
            add(this@FeedItem)
            addAll(croppableImages)
        }.mapNotNull { it.availableImage }
            .filter { it.noCrop() == false }
            .take(maxImages)
    }

    val customizerVideoUrl: String?
        get() = customizer?.url

    val detailSectionLink: FeedSectionLink?
        get() = getSectionLink("link")

    /**
     * The unified native ad takes priority; reading the custom-format ad's media is guarded
     * because the library can throw there.
     */
    val dfpMediaContent: MediaContent?
        get() {
            return dfpUnifiedNativeAd?.mediaContent ?: try {
                dfpNativeCustomTemplateAd?.mediaContent
            } catch (e: NullPointerException) {
                // The ad library may throw a NullPointerException here
                null
            }
        }

    val firstAttributionItem: FeedItem?
        get() = referredByItems?.firstOrNull { it.isStatus || it.isAttributionLike || it.isAttributionTweet }

    val flintAd: Ad?
        get() = adHolder?.ad

    val flipAttributionItem: FeedItem?
        get() = referredByItems?.firstOrNull { it.isStatus }

    val galleryCustomizations: List<GalleryCustomizations>?
        get() = customizer?.customizations?.itemRenderHints?.galleryLayout

    fun getHideCaptionInAttribution(): Boolean {
        return hideCaptionInAttribution
    }

    val idString: String?
        get() = id?.toString()

    /**
     * Applies the same rule as getCroppableImages, so the count equals
     * getCroppableImages(Int.MAX_VALUE).size.
     */
    val imageCount: Int
        get() {
            var count = if (availableImage?.noCrop() == false) 1 else 0
            count += inlineItems?.count { it.isImage && it.availableImage?.noCrop() == false } ?: 0
            return count
        }

    /**
     * Videos return the poster's image. Albums return the first child URL found recursively; the
     * list collects every child's URL but only its first entry is used. Otherwise the search goes
     * by size first and then by source: medium, large and small, each tried on inline, album art
     * and main image in turn.
     */
    fun getImageUrl(): String? {
        if (isVideo) {
            posterImage?.let {
                return it.image
            }
        }
        if (isAlbum) {
            items?.let {
                val imageUrls = arrayListOf<String>()
                for (item in it) {
                    item.getImageUrl().apply {
                        if (this != null) {
                            imageUrls.add(this)
                        }
                    }
                }
                if (imageUrls.isNotEmpty()) {
                    return imageUrls[0]
                }
            }
        }
        val inlineImage = inlineImage
        if (inlineImage != null) {
            inlineImage.mediumURL?.let { return it }
        }
        albumArtImage?.mediumURL?.let { return it }
        image?.mediumURL?.let { return it }
        inlineImage?.largeURL?.let { return it }
        albumArtImage?.largeURL?.let { return it }
        image?.largeURL?.let { return it }
        inlineImage?.smallURL?.let { return it }
        albumArtImage?.smallURL?.let { return it }
        return image?.smallURL
    }

    /**
     * The first inline video with an H.264 URL, or a YouTube source URL, whose width and height
     * are both above -1.
     */
    val inlineH264OrYoutubeVideoItem: FeedItem?
        get() = inlineItems?.firstOrNull {
            it.isVideo && (it.h264URL != null || "youtube.com" == it.sourceDomain && it.sourceURL != null) && it.width > -1 && it.height > -1
        }

    val inlineH264VideoItem: FeedItem?
        get() = inlineItems?.firstOrNull {
            it.isVideo && it.h264URL != null && it.width > -1 && it.height > -1
        }

    val itemRenderHints: CustomizationsRenderHints?
        get() = customizer?.customizations?.itemRenderHints

    /**
     * Passing the largest ints lets getBestFitUrl pick without a size limit, while the GIF
     * shortcut in getBestUrl still applies.
     */
    val largestUrl: String?
        get() = getBestUrl(Int.MAX_VALUE, Int.MAX_VALUE)

    val magazineSectionLink: FeedSectionLink?
        get() = getSectionLink("magazine")

    /**
     * maxOfOrNull and minOfOrNull return null for an empty list, so both a missing and an empty
     * size list fall back to 300x250.
     */
    val maxDfpAdHeight: Int
        get() = dfp_ad_sizes?.maxOfOrNull { it.height } ?: 250

    val maxDfpAdWidth: Int
        get() = dfp_ad_sizes?.maxOfOrNull { it.width } ?: 300

    val minDfpAdHeight: Int
        get() = dfp_ad_sizes?.minOfOrNull { it.height } ?: 250

    val minDfpAdWidth: Int
        get() = dfp_ad_sizes?.minOfOrNull { it.width } ?: 300

    val moreStoriesSectionLink: FeedSectionLink?
        get() = getSectionLink("moreStories")

    val moreStoriesUserSectionLink: FeedSectionLink?
        get() = getSectionLink("moreStoriesUser")

    /**
     * -1 when no hint is given; isMultiPage counts only spans above zero.
     */
    val multiPageSpan: Int
        get() = customizer?.customizations?.itemRenderHints?.multipageSpan ?: -1

    /**
     * Matches on the raw type and linkType fields rather than isType.
     */
    val optOutSectionLink: FeedSectionLink?
        get() = sectionLinks?.firstOrNull { it.type == "subsection" && it.linkType == "feature" }

    val originalHeight: Int
        get() = availableImage?.original_height ?: 0

    val originalItem: FeedItem?
        get() = original ?: originalFlip

    val originalWidth: Int
        get() = availableImage?.original_width ?: 0

    fun getOverlayCustomizations(): List<OverlayCustomizations>? {
        return itemRenderHints?.overlays
    }

    fun getPresentedBy(): String? {
        return presentedBy
    }

    /** The item a section cover features: the first it holds. */
    fun getMainItem(): FeedItem? = items?.firstOrNull()

    /**
     * The "top level" item in this FeedItem.
     */
    val primaryItem: FeedItem
        get() = referredByItems?.firstOrNull { !it.isComment } ?: this

    val relatedTopicTags: List<String>
        get() = relatedTopics.map { it.topicTag }

    val relatedTopics: List<FeedSectionLink>
        get() = sectionLinks?.filter { it.isType("topic") } ?: listOf()

    /**
     * Starts from the reason's first section link, or else the item's section ID. For the
     * cover-stories feed it swaps in the author link's remote ID, read from the primary item when
     * that item has links or when this one has none. If no author link is found, the cover-stories
     * ID is kept.
     */
    val sectionIdToReportWhenFlagged: String?
        get() {
            var sectionId = reason?.sectionLinks?.firstOrNull()?.remoteid ?: sectionID
            if ("auth/flipboard/coverstories" == sectionId) {
                val primaryItem = primaryItem
                val authorLink = (if (!primaryItem.sectionLinks.isNullOrEmpty() || sectionLinks.isNullOrEmpty()) {
                    primaryItem
                } else {
                    this
                }).authorSectionLink ?: return sectionId
                if (!authorLink.remoteid.isNullOrEmpty()) {
                    sectionId = authorLink.remoteid
                }
            }
            return sectionId
        }

    fun getSponsorUrl(): String? {
        return sponsorUrl
    }

    fun getSponsoredBy(): String? {
        return sponsoredBy
    }

    fun getSponsoredItemLogoImageUrlDarkMode(): Uri? {
        return sponsoredItemLogoImageUrlDarkMode
    }

    fun getSponsoredItemLogoImageUrlLightMode(): Uri? {
        return sponsoredItemLogoImageUrlLightMode
    }

    fun getSponsoredUrlClickout(): Boolean {
        return sponsoredUrlClickout
    }

    fun getStatusText(): String? {
        return (if (isStatus) {
            this
        } else {
            referredByItems?.firstOrNull { it.isStatus }
        })?.plainText
    }

    /**
     * The first call converts excerptText from HTML and collapses runs of whitespace to single
     * spaces, caches the result and clears the raw HTML. It then calls itself once, which now
     * returns the cache. If both fields are null, it returns null.
     */
    @Synchronized
    fun getStrippedExcerptText(): String? {
        return strippedExcerptText ?: excerptText?.let {
            strippedExcerptText = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY, null, null).let { spanned ->
                Pattern.compile("\\s+").matcher(spanned).replaceAll(" ")
            }
            // After this, the cache is the only copy, so setStrippedExcerptText(null) leaves no
            // excerpt at all.
            excerptText = null
            getStrippedExcerptText()
        }
    }

    val topicName: String?
        get() = (authorSectionLink ?: topicSectionLink)?.title

    val topicSectionLink: FeedSectionLink?
        get() = getSectionLink("topic")

    /**
     * The video url: the h264URL, else the videoSiteURL, else the sourceURL.
     */
    val videoUrl: String?
        get() = h264URL ?: videoSiteURL ?: sourceURL

    /**
     * Both checks require the primary item's original chain to end at a different object. This one
     * then requires a flipboard service, and hasRetweetAttribution requires any other service,
     * null included, so at most one of the two is true.
     */
    fun hasDoubleChinAttribution(): Boolean {
        val primaryItem = primaryItem
        val originalItem = primaryItem.findOriginal()
        val isDoubleChin = primaryItem.service != null && primaryItem.service == "flipboard"
        return originalItem !== primaryItem && isDoubleChin
    }

    fun hasItemActionBarAttribution(): Boolean {
        referredByItems?.let { referredBy ->
            for (item in referredBy) {
                if (item.authorDisplayName != null) {
                    return true
                }
            }
        }
        return false
    }

    fun hasReason(): Boolean {
        // True only when the reason exists and has at least one section link.
        return reason?.let { reason -> reason.sectionLinks?.let { sectionLinks -> sectionLinks.isNotEmpty() } } ?: false
    }

    fun hasReferredByItems(): Boolean {
        return referredByItems?.isNotEmpty() ?: false
    }

    fun hasRetweetAttribution(): Boolean {
        val primaryItem = primaryItem
        val originalItem = primaryItem.findOriginal()
        val isRetweet = primaryItem.service == null || primaryItem.service != "flipboard"
        return originalItem !== primaryItem && isRetweet
    }

    /**
     * Compares AMP URLs when the other item is AMP, and plain source URLs otherwise; each side
     * falls back to its refersTo item. Returns false when this side has no URL, even if the other
     * side has none either.
     */
    fun hasSameSourceUrl(otherItem: FeedItem): Boolean {
        var lhs: String?
        var rhs: String?
        if (otherItem.isAMP) {
            lhs = sourceAMPURL ?: refersTo?.sourceAMPURL
            rhs = otherItem.sourceAMPURL ?: otherItem.refersTo?.sourceAMPURL
        } else {
            lhs = sourceURL ?: refersTo?.sourceURL
            rhs = otherItem.sourceURL ?: otherItem.refersTo?.sourceURL
        }
        if (lhs != null) {
            return lhs == rhs
        }
        return false
    }

    fun hasServiceItem(): Boolean {
        // True exactly when a non-comment referrer exists, because primaryItem otherwise returns
        // this item.
        return primaryItem !== this
    }

    /**
     * Built from the same three parts as equals. Items equal under equals share the same ad
     * object, so their hash values agree.
     */
    override fun hashCode(): Int {
        return ((id?.hashCode() ?: 0) * 31 + hashCode.hashCode()) * 31 + (flintAd?.hashCode() ?: 0)
    }

    /**
     * Whether to hide the date: either hideTimelineDate is set for this item or dateCreated is unset.
     */
    fun hideTimelineDate(): Boolean {
        return hideTimelineDate || dateCreated == 0L
    }

    val isAMP: Boolean
        get() = !TextUtils.isEmpty(sourceAMPURL)

    val isActivityItem: Boolean
        get() = isType("activity")

    fun isAdWithWebView(): Boolean {
        // Checked recursively through refersTo, so a wrapper around a web-view ad also counts.
        return isMraidAd() || isMraidAdx() || isNativeAdx || refersTo?.isAdWithWebView() == true
    }

    val isAlbum: Boolean
        get() = isType("album")

    val isAttributionAdd: Boolean
        get() = !isFromThirdPartyService && "status" == type

    val isAttributionLike: Boolean
        get() = "like" == type

    val isAttributionTweet: Boolean
        get() = "twitter" == service

    /**
     * @return whether this article uses YouTube as its source domain.
     */
    val isAttributionYouTube: Boolean
        get() = "youtube.com" == sourceDomain

    val isAudio: Boolean
        get() = isType("audio")

    fun isAuthor(user: AppUser): Boolean {
        // A null or "0" uid is never an author; otherwise the uid must match the userid of the
        // primary item, which may be a referrer rather than this item.
        val authorId = primaryItem.userid
        val userId = user.uid
        return userId != null && "0" != userId && user.uid == authorId
    }

    val isBriefingTopicCard: Boolean
        get() = isType("topic_card")

    fun isCinemaLoop(): Boolean {
        return isType("promotedVideo")
    }

    fun isDfpCustomTemplateAd(): Boolean {
        return isNativeAdx && dfpNativeCustomTemplateAd != null
    }

    val isDfpRedirect: Boolean
        get() = isType("dfp-redirect")

    /**
     * Needs group layouts enabled, a group type and the discovery-module layout style; all three
     * must hold.
     */
    val isDiscoMod: Boolean
        get() = FlipboardManager.instance.groupLayoutsEnabled() && isGroup && groupRenderHints?.preferredLayoutStyle == "discoveryModule"

    val isFromActivityPub: Boolean
        get() = ActivityPubServices.serviceIds.contains(service)

    val isFromBluesky: Boolean
        get() = "bluesky" == service

    /**
     * True whenever service is not "flipboard", null included.
     */
    val isFromThirdPartyService: Boolean
        get() = "flipboard" != service

    val isGroup: Boolean
        get() = isType("group")

    val isImage: Boolean
        get() = isType("image")

    fun isLikeSubtype(): Boolean {
        return "like" == subtype
    }

    fun isLikeable(): Boolean {
        // An item can be liked only when the server allows it and a social activity ID is present.
        return canLike && !socialActivityId.isNullOrBlank()
    }

    fun isLikeableByUser(user: AppUser): Boolean {
        // Items from the activity service need ActivityPub enabled for the user, and read-only
        // users can never like an item.
        return isLikeable() && (user.activityPubEnabled || "activity" != service) && !user.isReadOnly()
    }

    val isLiked: Boolean
        get() = isLikedOnService(service)

    fun isLikedOnService(service: String?): Boolean {
        // Needs the current user's account for that service and a likeable item; the commentary is
        // then checked for that account's service and userid.
        FlipboardManager.instance.currentUser.getAccount(service)?.let { account ->
            val ourUserService = account.userService
            if (isLikeableByUser(FlipboardManager.instance.currentUser) && commentary.isLiked(ourUserService.service, ourUserService.userid)) {
                return true
            }
        }
        return false
    }

    fun isMraidAd(): Boolean {
        return isType("mraid")
    }

    fun isMraidAdx(): Boolean {
        return isType("mraid-adx")
    }

    val isMraidFullBleed: Boolean
        get() = (isType("mraid-adx") && dfp_ad_sizes?.firstOrNull()?.let { it.width == 1 && it.height == 1 } ?: false) || (isType("mraid") && size?.width == 1 && size?.height == 1)

    val isMultiPage: Boolean
        get() = customizer?.customizations?.itemRenderHints?.multipageSpan?.let { span -> span > 0 } ?: false

    val isNativeAd: Boolean
        get() = isType("native-ad")

    val isNativeAdx: Boolean
        get() = isType("native-adx")

    val isPagebox: Boolean
        get() = isType("pagebox")

    val isPost: Boolean
        get() = isType("post")

    fun isPromoted(): Boolean {
        // Children of a promoted group count as promoted through parentGroup.
        return adHolder != null || parentGroup?.adHolder != null
    }

    val isPromotedAction: Boolean
        get() = isType("promotedAction")

    val isRateMe: Boolean
        get() = isType("synthetic-rate-me")

    val isRecommendedMagazines: Boolean
        get() = "recommendedMagazines" == groupType

    val isRecommendedTopics: Boolean
        get() = "recommendedTopics" == groupType

    fun isRoundUp(): Boolean {
        return similarItems?.isNotEmpty() ?: false
    }

    fun isSection(): Boolean {
        return isType("section")
    }

    /**
     * Whether this item is a section cover.
     */
    fun isSectionCover(): Boolean {
        return isType("sectionCover")
    }

    val isSidebar: Boolean
        get() = isType("sidebar")

    fun isSponsoredByBrand(): Boolean {
        return isSponsoredByBrand
    }

    val isStatus: Boolean
        get() = isType("status")

    val isStoryBoard: Boolean
        get() = FlipboardManager.instance.groupLayoutsEnabled() && groupRenderHints?.preferredLayoutStyle == "carousel"

    val isStoryboardSection: Boolean
        get() = isSection() && section?.feedType == "bundle"

    fun isType(type: String): Boolean {
        return this.type == type
    }

    val isVast: Boolean
        get() = vast != null

    val isVideo: Boolean
        get() = isType("video")

    val isVideoAd: Boolean
        get() = isCinemaLoop() || vast != null

    /**
     * Removes every reference that points to this observer. References already cleared stay until
     * the next notification.
     */
    fun removeObserver(observer: CommentaryChangedObserver) {
        val list = commentaryChangedObservers
        for (item in list.filter {
            it.get() === observer
        }) {
            commentaryChangedObservers.remove(item)
        }
    }

    /**
     * A null activity is ignored. The expiry and the merge are posted to the main thread, and the
     * change flag is computed before mergeInto replaces commentary. Observers are notified only on
     * a real change, while the expiry is updated either way.
     */
    fun setActivity(activity: CommentaryResult.Item<FeedItem>?, expires: Long) {
        if (activity != null) {
            FlipboardManager.instance.postOnMainThread {
                activityExpires = expires
                val changed = commentary.hasChanged(activity)
                commentary = commentary.mergeInto(activity)
                if (changed) {
                    notifyCommentaryChanged()
                }
            }
        }
    }

    fun setHideCaptionInAttribution(hideCaptionInAttribution: Boolean) {
        this.hideCaptionInAttribution = hideCaptionInAttribution
    }

    fun setLiked(like: Boolean) {
        setLikedOnService(service, like)
    }

    /**
     * Requires a likeable item and an account for likeService. commentary.setLiked updates the
     * item on the calling thread and reports whether anything changed; only the notification is
     * posted to the main thread.
     */
    fun setLikedOnService(likeService: String?, like: Boolean) {
        val user = FlipboardManager.instance.currentUser
        if (isLikeableByUser(user)) {
            FlipboardManager.instance.currentUser.getAccount(likeService)?.let { account ->
                val userService = account.userService
                if (commentary.setLiked(
                        like,
                        userService.service,
                        userService.userid,
                        userService.screenname,
                        userService.name,
                        userService.profileImageUrl
                    )
                ) {
                    FlipboardManager.instance.postOnMainThread {
                        notifyCommentaryChanged()
                    }
                }
            }
        }
    }

    fun setPresentedBy(presentedBy: String?) {
        this.presentedBy = presentedBy
    }

    fun setSponsorUrl(sponsorUrl: String?) {
        this.sponsorUrl = sponsorUrl
    }

    fun setSponsoredBy(sponsoredBy: String?) {
        this.sponsoredBy = sponsoredBy
    }

    fun setSponsoredByBrand(sponsoredByBrand: Boolean) {
        isSponsoredByBrand = sponsoredByBrand
    }

    fun setSponsoredItemLogoImageUrlDarkMode(sponsoredItemLogoImageUrlDarkMode: Uri?) {
        this.sponsoredItemLogoImageUrlDarkMode = sponsoredItemLogoImageUrlDarkMode
    }

    fun setSponsoredItemLogoImageUrlLightMode(sponsoredItemLogoImageUrlLightMode: Uri?) {
        this.sponsoredItemLogoImageUrlLightMode = sponsoredItemLogoImageUrlLightMode
    }

    fun setSponsoredUrlClickout(sponsoredUrlClickout: Boolean) {
        this.sponsoredUrlClickout = sponsoredUrlClickout
    }

    fun setStrippedExcerptText(strippedExcerptText: String?) {
        this.strippedExcerptText = strippedExcerptText
    }

    /**
     * activityExpires starts at 0, so a fetch is due at once until setActivity records an expiry.
     */
    fun shouldFetchActivity(nowMillis: Long): Boolean {
        return activityExpires <= nowMillis
    }

    fun socialServiceName(): String? {
        // A flipboard social ID makes the item count as flipboard, whatever its service.
        return if (flipboardSocialId != null) "flipboard" else service
    }

    /**
     * Builds an author-style item from a section link, with the link's image URL passed as the
     * second argument of the author Image.
     */
    constructor(feedSectionLink: FeedSectionLink) : super() {
        this.service = feedSectionLink.service
        this.authorUsername = feedSectionLink.username
        this.userid = feedSectionLink.userID
        this.authorDisplayName = feedSectionLink.title
        this.sourceURL = feedSectionLink.sourceURL
        this.authorImage = Image(null, feedSectionLink.imageURL, null, null, null, null)
    }

    companion object {
        const val CONTENT_QUALITY_HIGH = "high"

        /**
         * One shared callback. Items match by id, and their contents match through equals, so a
         * new hashCode value or a different ad object counts as changed content.
         */
        val diffUtilItemCallback: DiffUtil.ItemCallback<FeedItem> by lazy {
            object : DiffUtil.ItemCallback<FeedItem>() {
                override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem) = oldItem.id == newItem.id

                override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem) = oldItem == newItem
            }
        }

        /**
         * Converts HTML to text and collapses every whitespace run, newlines included, into one
         * space without trimming. For example, "a<br>b" becomes "a\nb" and then "a b".
         */
        @JvmStatic
        private fun computePlainText(item: FeedItem): String? {
            return item.text?.let { text ->
                val fromHtml = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, null, null)
                val matcher = Pattern.compile("\\s+").matcher(fromHtml)
                matcher.replaceAll(" ")
            }
        }

        /**
         * Applies the same conversion as computePlainText, to the title.
         */
        @JvmStatic
        private fun computeStrippedTitle(item: FeedItem): String? {
            return item.title?.let { title ->
                val fromHtml = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY, null, null)
                val matcher = Pattern.compile("\\s+").matcher(fromHtml)
                matcher.replaceAll(" ")
            }
        }
    }
}
