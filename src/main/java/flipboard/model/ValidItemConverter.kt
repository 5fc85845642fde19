/*
 * Turns raw FeedItem objects into typed PackageItemModel variants, returning null whenever a field
 * that a variant needs is missing. toValidItem is the entry point. It calls
 * toValidItemIgnoringAds, which picks a branch by the type string, builds the shared
 * SectionItemRequest core with getValidCore and then fills in the model for that type. If the item
 * carries a flintAd and the result is an AdvertisedItemBase, the result is wrapped in an
 * AdvertisedItem. Nested items, such as group children, activity targets, quoted statuses and
 * attributions, go back through these same functions.
 */
package flipboard.model

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink
import flipboard.service.FlipboardManager
import unnamed.ActivitySectionLink
import unnamed.AdvertisedItem
import unnamed.AdvertisedItemBase
import unnamed.AlbumItem
import unnamed.AudioItem
import unnamed.Callback
import unnamed.ContentRequest
import unnamed.CrashReporter
import unnamed.FeedSectionItem
import unnamed.GroupSectionLink
import unnamed.ImageItem
import unnamed.NativeVideoItem
import unnamed.PackageItemModel
import unnamed.Request
import unnamed.SectionCoverItem
import unnamed.SectionItemRequest
import unnamed.StatusItem
import unnamed.UnknownItem
import unnamed.ValidAuthor
import unnamed.VideoItem
import unnamed.YoutubeVideoItem
import unnamed.nullIfBlank
import unnamed.nullIfEmpty

/**
 * Used as the contentQuality of the core whenever the item gives none.
 */
const val CONTENT_QUALITY_DEFAULT = "default"

fun FeedItem.getAuthor(): ValidAuthor {
  // Each part may be null on its own; the section link and the image are converted only when
  // present.
  return ValidAuthor(authorDisplayName, authorSectionLink?.toValidSectionLink(), authorImage?.toValidImage(), authorUsername)
}

/**
 * Null as soon as any link in the customizer chain is missing.
 */
val FeedItem.displaySize: CustomizationsRenderHints.Size? get() = customizer?.customizations?.itemRenderHints?.size

val FeedItem.postItemCore: Callback<FeedItem>? get() {
  // Collects the image of every inline item flagged as an image, then appends inlineImage when it
  // is not null. For example, two image inline items, one of them with no image, plus an
  // inlineImage give two images. A duplicate across the two sources is kept.
  val images = listOf(*inlineItems?.filter { it.isImage }?.mapNotNull { it.image }?.toTypedArray().orEmpty()) +
      setOfNotNull(inlineImage)
  // A null or blank title makes the whole post core null, and the post branches then drop the
  // item.
  val title = title?.takeIf { !it.isBlank() } ?: return null
  return Callback(title = title,
      text = getStrippedExcerptText(),
      validImages = images.mapNotNull { it.toValidImage() },
      inlineVideos = inlineItems?.filter { it.isVideo }?.mapNotNull { it.toValidItem() as? VideoItem<FeedItem> })
}

val FeedItem.style: String? get() = customizer?.customizations?.itemRenderHints?.style

/**
 * Every branch of the converter starts here, so an item without an id never produces a model. The
 * attribution is converted recursively through toStatusItem with the same isInGroup flag.
 */
fun FeedItem.getValidCore(isInGroup: Boolean): SectionItemRequest<FeedItem>? {
  val id = id ?: return null
  return SectionItemRequest(
      id = id,
      position = positionInFeed,
      item = this,
      attribution = flipAttributionItem?.toStatusItem(isInGroup),
      isInGroup = isInGroup,
      serviceForActions = service,
      eventTime = dateCreated.takeIf { it > 0 },
      contentQuality = contentQuality ?: CONTENT_QUALITY_DEFAULT,
      displaySize = displaySize?.toValidItemSize(),
      sourceDomain = sourceDomain,
      sectionLink = moreStoriesSectionLink?.toValidSectionLink(),
      feedId = sectionID,
      paywall = paywall
  )
}

fun FeedItem.toStatusItem(isInGroup: Boolean): StatusItem<FeedItem>? {
  val core = getValidCore(isInGroup) ?: return null
  // Non-blank text is kept. For retweet text, blank text is also kept, so a null text with
  // isRetweetText set yields an empty string instead of dropping the status.
  val text = (text.orEmpty() as CharSequence).takeIf { isRetweetText || it.isNotBlank() }?.toString() ?: return null
  val sectionLinks = sectionLinks?.mapNotNull { it.toValidSectionLink() }.orEmpty()
  val author = getAuthor()
  val style = style
  // The quoted original is converted with isInGroup at its default of false, whatever this status
  // uses.
  val original = original?.toValidItem()
  return StatusItem(original = core,
      text = text,
      sectionLinks = sectionLinks,
      authorItem = author,
      style = style,
      quotedStatusItem = original)
}

fun FeedItem.toValidItem(isInGroup: Boolean = false): PackageItemModel<FeedItem>? {
  // The ad is read before conversion. It is only attached when the converted item is an
  // AdvertisedItemBase; otherwise the plain item is returned and the ad is not used.
  val ad = flintAd
  return toValidItemIgnoringAds(isInGroup)?.let { item ->
    if (ad != null && item is AdvertisedItemBase) {
      AdvertisedItem(
          item = item,
          adValue = ad,
          clickTrackingUrls = clickTrackingUrls.orEmpty())
    } else {
      item
    }
  }
}

private fun FeedItem.toValidItemIgnoringAds(isInGroup: Boolean = false): PackageItemModel<FeedItem>? {
  // Local helper used by the feed and section branches to convert an optional image.
  fun toValidImage(img: Image?) = img?.toValidImage()
  when (type) {
    "status" -> return toStatusItem(isInGroup)
    "post" -> {
      // Both post models need the core, sourceURL, webUrl and a post core; only the presence of
      // similarItems decides which model is built.
      if (similarItems.isNullOrEmpty()) {
        val core = getValidCore(isInGroup) ?: return null
        val url = sourceURL ?: return null
        val webUrl = webUrl ?: return null
        return Request(core, url, webUrl, getAuthor(), postItemCore ?: return null)
      } else {
        // Posts with similar items get their own model
        val core = getValidCore(isInGroup) ?: return null
        val url = sourceURL ?: return null
        val webUrl = webUrl ?: return null
        return ContentRequest(core, url, webUrl, getAuthor(), postItemCore ?: return null)
      }
    }
    "audio" -> {
      // The audio URL comes from this item, or else from the first inline item only. Title and
      // artist then come from whichever of the two was chosen, while postedBy, description and
      // album art always come from this item.
      val audioItem = takeIf { !it.audioURL.isNullOrBlank() }
          ?: inlineItems?.firstOrNull()?.takeIf { !it.audioURL.isNullOrBlank() }
          ?: return null
      val core = getValidCore(isInGroup) ?: return null
      return AudioItem(core, getAuthor(), audioItem.audioURL ?: return null,
          audioItem.strippedTitle?.nullIfBlank(), audioItem.artist?.nullIfBlank(), postedBy?.nullIfBlank(), description?.nullIfBlank(),
          albumArtImage?.toValidImage())
    }
    "video" -> return toVideoItem(isInGroup)
    "image" -> {
      val core = getValidCore(isInGroup) ?: return null
      return ImageItem(core, sourceURL ?: return null,
          webUrl ?: return null, availableImage?.toValidImage() ?: return null,
          title?.nullIfBlank() ?: getStrippedExcerptText() ?: urls?.firstOrNull(),
          getAuthor(),
          adMetricValues?.toValidAdMetrics())
    }
    "feed" -> {
      val core = getValidCore(isInGroup) ?: return null
      // Unlike post and image, missing URLs here fall back to a fixed address instead of dropping
      // the item.
      val url = sourceURL ?: "https://flipboard.com"
      val webUrl = webUrl ?: "https://flipboard.com"
      val title = title ?: return null
      val sectionId = remoteid ?: return null
      // The section link is derived from the section that the current user's getOrCreateSection
      // returns for remoteid; if it cannot be converted, the item is dropped.
      val sectionLink = FlipboardManager.instance.currentUser.getOrCreateSection(sectionId,
          feedType, title, service, getImageUrl()).toValidSectionLink() ?: return null
      val feedType = feedType
      val image = toValidImage(image)
      val author = getAuthor()
      val storyBoard = isStoryboardSection
      // The follower count of the attached section takes precedence over the item's own count.
      val followers = section?.followers ?: followers
      return FeedSectionItem(core, url, webUrl, title, sectionLink, feedType = feedType, image = image, authorItem = author,
          isStoryBoard = storyBoard, followers = followers)
    }
    "album" -> {
      val core = getValidCore(isInGroup) ?: return null
      val author = getAuthor()
      return AlbumItem(core, author, strippedTitle?.nullIfBlank() ?: return null, description?.nullIfBlank(),
          items?.filter { it.isImage }?.mapNotNull { it.image?.toValidImage() }?.nullIfEmpty() ?: return null,
          sourceURL ?: return null, webUrl ?: return null)
    }
    "section" -> {
      val core = getValidCore(isInGroup) ?: return null
      val url = sourceURL ?: "https://flipboard.com"
      val webUrl = webUrl ?: "https://flipboard.com"
      val title = title ?: return null
      val sectionLink = detailSectionLink?.toValidSectionLink() ?: return null
      val coverImage = section?.feedType
      val icon = toValidImage(section?.tileImage)
      val author = getAuthor()
      val storyBoard = isStoryboardSection
      val followers = section?.followers ?: followers
      // Arguments are positional, so they must follow the parameter order of FeedSectionItem.
      return FeedSectionItem(core, url, webUrl, title, sectionLink, coverImage, icon, author, storyBoard, followers)
    }
    "sectionCover" -> {
      val core = getValidCore(isInGroup) ?: return null
      // A cover needs the attached section, its remoteid and a title; the other fields may be
      // null.
      val section = section ?: return null
      val sectionRemoteId = section.remoteid ?: return null
      val headline = title ?: return null
      val headerText = section.tileImage?.toValidImage()
      val attribution = imageAttribution?.nullIfBlank()
      val body = description
      val author = getAuthor()
      return SectionCoverItem(core, sectionRemoteId, headline, headerText, attribution, body, author)
    }
    "group" -> {
      val core = getValidCore(isInGroup) ?: return null
      // Customizer values override the item's own title and, below, its description.
      val title = customizer?.customizations?.title ?: title
      // Children are converted as group members, and failed children are skipped. When the
      // converted list comes back null from nullIfEmpty, the whole group is dropped.
      val items = items?.mapNotNull { it.toValidItem(isInGroup = true) }?.nullIfEmpty() ?: return null
      val link = detailSectionLink?.toValidSectionLink()
      // The list is numbered only when the hint is explicitly true; null counts as false.
      val isNumbered = customizer?.customizations?.itemRenderHints?.numbered == true
      val description = customizer?.customizations?.text ?: description
      return GroupSectionLink(core,
          groupName = title,
          items = items,
          sectionLink = link,
          isNumberedList = isNumbered,
          description = description,
          style = style,
          franchiseStyle = customizer?.customizations?.franchise?.preferredLayoutStyle,
          groupType = groupType)
    }
    "activity" -> {
      val core = getValidCore(isInGroup) ?: return null
      val author = getAuthor()
      // An activity with no convertible refersTo item is dropped.
      val userActionValue = refersTo?.toValidItem() ?: return null
      return ActivitySectionLink(core, author, userActionValue)
    }
  }

  // Fallback, in case we got an unknown item-type
  val core = getValidCore(isInGroup) ?: return null
  val url = sourceURL ?: return null
  val webUrl = webUrl ?: return null
  val m = IllegalArgumentException("Trying to convert unknown item type: $type")
  CrashReporter.report(null, m)
  return UnknownItem(err = "synthetic-client-unknown-item-type", stub = core, url = url, webUrl = webUrl)
}

private fun CustomizationsRenderHints.Size.toValidItemSize(): PackageItemModel.Size {
  // The when is exhaustive, so a new size constant must be mapped here before this compiles.
  return when (this) {
    CustomizationsRenderHints.Size.Small -> PackageItemModel.Size.Small
    CustomizationsRenderHints.Size.Medium -> PackageItemModel.Size.Medium
    CustomizationsRenderHints.Size.Large -> PackageItemModel.Size.Large
  }
}

fun FeedItem.toVideoItem(isInGroup: Boolean): VideoItem<FeedItem>? {
  // Only an exact match on youtube.com takes this path; any other domain becomes a native video.
  if (sourceDomain == "youtube.com") {
    return getValidCore(isInGroup)?.let { core ->
      val title = title ?: return null
      val desc = description
      val image = posterImage?.toValidImage()
      // For the youtube service the author is taken from primaryItem, not from this item.
      val author = if (service == "youtube") {
        primaryItem.getAuthor()
      } else {
        getAuthor()
      }
      val url = sourceURL ?: return null
      // Both videoId and url are set from sourceURL.
      YoutubeVideoItem(core, videoId = url, url = url, title = title, description = desc, image = image, authorItem = author)
    }
  } else {
    // Each return inside the let leaves toVideoItem with null, so a missing sourceURL, webUrl or
    // videoUrl drops the video. A duration of zero or less is stored as null.
    return getValidCore(isInGroup)?.let { base ->
      NativeVideoItem(
          original = base,
          url = sourceURL ?: return null,
          webUrl = webUrl ?: return null,
          title = title,
          description = description,
          image = posterImage?.toValidImage(),
          authorItem = getAuthor(),
          duration = duration.takeIf { it > 0 },
          mimeType = mimeType,
          videoUrl = videoUrl ?: return null)
    }
  }
}
