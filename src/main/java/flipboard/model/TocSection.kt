/*
 * Holds a table-of-contents section. The constructor stores `remoteid` and `feedType`, and infers
 * the bundle type from the id prefix when no type is given. Setting `title` publishes the section
 * on the top-level `sectionTitleBus`. `unknownElements` reads and writes `_more`, keeping extra
 * elements alongside the declared fields.
 */
package flipboard.model

import unnamed.BaseModel
import unnamed.UnknownElementsHolder
import com.google.gson.annotations.SerializedName
import unnamed.RxEventBus

class TocSection(
    remoteid: String = "",
    feedType: String? = null
) : BaseModel(), UnknownElementsHolder {

    var sectionTitle: String? = null

    // Title changes are published on sectionTitleBus
    var title: String? = null
        set(value) {
            if (field != value) {
                field = value
                // Emits only on an actual change, after the field is updated, so subscribers read
                // the new title; assigning the same title twice emits once.
                sectionTitleBus.subject.onNext(this)
            }
        }

    var service: String? = null

    var description: String? = null

    var image: Image? = null

    var imageUrl: String?
        get() = image?.image
        set(value) {
            // Replaces the whole `image` with one built only from this value; even assigning null
            // leaves a non-null `Image`.
            image = Image(null, null, value, null, null, null)
        }

    var userid: String? = null

    var ranking: BoardRanking? = null

    var rootTopic: TopicInfo? = null
        private set

    var tag: String? = null

    @SerializedName("private")
    var _private = false

    var subsections: List<TopicInfo> = emptyList()

    var excludedSubsections: List<TopicInfo> = emptyList()

    var fromUserId: String? = null

    var boardId: String? = null

    var remoteid: String

    var fromInvite = false

    var feedType: String?

    val magazines: List<FeedSectionLink> = emptyList()

    val version = -1

    var _more: Map<String, Any>? = null

    var isFollowingAuthor = false

    var isBlockingAuthor = false

    var prominenceOverrideType: String? = null

    override var unknownElements: Map<String, Any>?
        get() = _more
        set(elements) {
            _more = elements
        }

    companion object {
        const val SECTION_ID_STORYBOARD_PREFIX = "flipboard/package"
        const val TYPE_BUNDLE = "bundle"
    }

    init {
        this.remoteid = remoteid
        this.feedType = feedType
        // The prefix match is case-sensitive, and an explicit `feedType` is never overwritten; an
        // id starting with "flipboard/package" and no type becomes "bundle".
        if (feedType == null && remoteid.startsWith(SECTION_ID_STORYBOARD_PREFIX, false)) {
            this.feedType = TYPE_BUNDLE
        }
    }
}

/**
 * One bus shared by every `TocSection`; each emission carries the section whose title changed.
 */
val sectionTitleBus = RxEventBus<TocSection>()
