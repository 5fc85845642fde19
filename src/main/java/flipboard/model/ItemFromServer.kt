/*
 * Holds the raw fields of a feed item as mutable properties with defaults, so a field the server
 * leaves out stays null, false, 0 or -1. The fields cover texts and dates, the item's origin and
 * author, media URLs and images, nested items and sections, what the user may do with it, ad data
 * and stream markers. Many fields hold other FeedItem objects, so one item can carry a tree of
 * items.
 */
package flipboard.model

import unnamed.BaseModel
import unnamed.NotificationType

/**
 * The fields of a feed item as the server sends them; [FeedItem] adds what the client derives from
 * them. Stream markers (end of stream, sidebar groups, user metadata) arrive as items too.
 */
abstract class ItemFromServer : BaseModel() {
    /**
     * Both sides default to 0 when the server leaves them out.
     */
    class DfpAdSize(val width: Int = 0, val height: Int = 0)

    var id: String? = null
    var type: String? = null
    var subtype: String? = null
    var title: String? = null
    var text: String? = null
    var description: String? = null
    var excerptText: String? = null
    /**
     * 0 when the server sends no date.
     */
    var dateCreated: Long = 0
    /** Changes whenever the server-side content of the item changes. */
    var hashCode: String? = null

    var service: String? = null
    var remoteid: String? = null
    var sectionID: String? = null
    var feedType: String? = null
    var userid: String? = null
    var partnerID: String? = null
    var socialActivityId: String? = null
    var flipboardSocialId: String? = null
    var _private = false

    var authorDisplayName: String? = null
    var authorUsername: String? = null
    var authorImage: Image? = null
    var verifiedType: String? = null
    var subhead: String? = null
    var subtitle: String? = null
    var hostDisplayName: String? = null
    var magazineTarget: String? = null
    var magazineVisibility: String? = null
    var notificationType: NotificationType? = null
    var remoteServiceItemID: String? = null
    /** A notification that stands for several alike events. */
    var grouped = false

    var sourceURL: String? = null
    var sourceAMPURL: String? = null
    var sourceDomain: String? = null
    var webUrl: String? = null
    var urls: List<String>? = null
    var h264URL: String? = null
    /** A short clip of the video, played inline in the feed. */
    var videoClipURL: String? = null
    var videoSiteURL: String? = null
    var audioURL: String? = null
    var mimeType: String? = null
    /** Video size in pixels; -1 when unknown. */
    var width = -1
    /**
     * Shares width's -1 default for an unknown size.
     */
    var height = -1
    /**
     * 0 when no duration is sent.
     */
    var duration: Long = 0
    var artist: String? = null
    var postedBy: String? = null

    var image: Image? = null
    var inlineImage: Image? = null
    var posterImage: Image? = null
    var albumArtImage: Image? = null
    var imageAttribution: String? = null
    var coverImage: Image? = null

    /**
     * Nested items of the item type itself, so an item can hold more items, each of which can hold
     * more in turn.
     */
    var items: List<FeedItem>? = null
    var inlineItems: List<FeedItem>? = null
    var referredByItems: List<FeedItem>? = null
    var similarItems: List<FeedItem>? = null
    var crossPosts: List<FeedItem>? = null
    /** Number of items in an album, which may be more than it holds. */
    var totalCount = 0
    /**
     * Single linked items, each null when the item does not point to another one.
     */
    var refersTo: FeedItem? = null
    var original: FeedItem? = null
    var originalFlip: FeedItem? = null

    var section: FeedSection? = null
    var sectionLinks: List<FeedSectionLink>? = null
    var profileSectionLink: FeedSectionLink? = null
    var reason: Note? = null
    var reasonSimple: Note? = null
    var groupId: String? = null
    var groupType: String? = null
    var groupRenderHints: FeedItemRenderHints? = null
    var customizer: FeedItemCustomizer? = null
    var groups: List<SidebarGroup>? = null
    var sidebarType: String? = null

    var canFetchCommentary = false
    var canLike = false
    var canShareLink = false
    var canReply = false
    var canRead = false
    var canUnread = false
    var isRead = false
    var isRetweetText = false
    var pinned = false
    var isBookmarked = false
    var sponsored = false
    var hideContributors = false
    var hideSourceUrl = false
    var hideTimelineDate = false
    var itemPrice: String? = null
    var paywall = false
    var piped = false
    /**
     * An Int rather than a Boolean, 0 when absent.
     */
    var nsfw = 0
    /**
     * Nullable, so an absent count stays apart from a count of 0.
     */
    var followers: Int? = null
    var contentQuality: String? = null
    var language: String? = null
    var inReplyToID: String? = null
    var actionURL: String? = null

    var vast: Vast? = null
    var vastCDNKey: String? = null
    var dfp_unit_id: String? = null
    var script: String? = null
    var callToActionText: String? = null
    var cta_text: String? = null
    var backgroundColor: String? = null
    var textColor: String? = null
    var caption: String? = null
    var adPreRollOk = false
    var videoInfo: Ad.VideoInfo? = null
    var metricValues: AdMetricValues? = null
    var clickTrackingUrls: List<String>? = null
    /**
     * A list of sizes, each defaulting to 0 by 0 as DfpAdSize does.
     */
    var dfp_ad_sizes: List<DfpAdSize>? = null
    var size: DfpAdSize? = null
    /**
     * Free key-value pairs, null when none are sent.
     */
    var kvs: Map<String, String>? = null
    var additionalUsage: Map<String, Any>? = null

    /** Set on the item that ends a stream. */
    var eos = false
    var action: String? = null
    var message: String? = null
    var nextPageKey: String? = null
    var neverLoadMore = false
    /** Referrer sent when the item is opened in a browser tab. */
    var referrer: String? = null
    /**
     * -1 when the server sends no status.
     */
    var noItemStatus = -1
    var noItemsText: String? = null
    var user: UserInfo? = null
    /** A magazine contributor invite, on a section's metadata item. */
    var invite: Invite? = null
    /** In a single-url section, the item to open at once. */
    var preselected = false
}
