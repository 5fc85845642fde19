/*
 * Shows a feed item's caption, its author attribution and an action bar as a Compose UI hosted
 * inside the classic View hierarchy. bind copies data from a FeedItem into Compose mutable states,
 * and Content reads those states, so each write recomposes the UI. Like, comment and share counts
 * are set by updateCounts at bind time and again whenever the item's commentary changes, through a
 * CommentaryObserver that an AttachListener adds while the view is attached. bind must run before
 * the view attaches or composes, because onAttachedToWindow, Content and the click handlers read
 * the lateinit item and section. nglEnabled chooses between two caption layouts.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.flipboard.data.models.Commentary
import com.flipboard.data.models.Mention
import com.flipboard.data.models.ValidSectionLink
import flipboard.gui.section.FeedActionsHandler
import flipboard.gui.section.FeedItemAction
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section

class AuthorCaptionView(context: Context) : AbstractComposeView(context, null, 0), ModuleView {

    /**
     * Top padding in pixels from setHeaderHeight; Content converts it to dp when it composes.
     */
    private var inset: Int = 0
    private lateinit var item: FeedItem
    lateinit var section: Section
    /**
     * True selects composeCaptionContent and false selects composeCaptionRow; set through setNGL.
     */
    private var nglEnabled = false
    /**
     * Listener added by the latest bind, kept so the next bind can detach it before adding its
     * own.
     */
    private var attachListener: AttachListener? = null

    /**
     * Backing Compose states: writing any of them, from bind or from the pinned subscription,
     * recomposes Content; the properties below only forward to them.
     */
    private val captionState = mutableStateOf<Commentary?>(null)
    private val flipAttributionState = mutableStateOf<Commentary?>(null)
    private val authorAvatarUrlState = mutableStateOf<String?>(null)
    private val authorDisplayNameState = mutableStateOf<String?>("")
    private val authorPostDateState = mutableStateOf<String?>("")
    private val pinnedState = mutableStateOf(false)
    /**
     * Holds one CoreActionStates whose inner like, comment and share states are changed in place
     * by bind and updateCounts; nothing replaces the object itself.
     */
    private val coreActionState = mutableStateOf(CoreActionStates(0))

    private var captionItem: Commentary?
        get() = captionState.value
        set(value) {
            captionState.value = value
        }

    private var flipAttribution: Commentary?
        get() = flipAttributionState.value
        set(value) {
            flipAttributionState.value = value
        }

    private var authorAvatarUrl: String?
        get() = authorAvatarUrlState.value
        set(value) {
            authorAvatarUrlState.value = value
        }

    private var authorDisplayName: String?
        get() = authorDisplayNameState.value
        set(value) {
            authorDisplayNameState.value = value
        }

    private var authorPostDate: String?
        get() = authorPostDateState.value
        set(value) {
            authorPostDateState.value = value
        }

    private var pinned: Boolean
        get() = pinnedState.value
        set(value) {
            pinnedState.value = value
        }

    private val coreActionStates: CoreActionStates
        get() = coreActionState.value

    /**
     * Routes action bar events to this view's methods; both comment and share activation go to
     * openItem, and sticker taps reuse the link and mention handlers.
     */
    private val actionCallbacks = FeedActionCallbacks(
            onCommentActivated = ::openItem,
            onLinkClick = ::openLink,
            onMentionClick = ::openMention,
            onCountsChanged = ::updateCounts,
            onShareActivated = ::openItem,
            onProfileSticker = ::openLink,
            onMentionSticker = ::openMention
    )

    fun isItemClickable(): Boolean {
        return false
    }

    /**
     * Returning true reports the inset as taken; the value is read on the next composition of
     * Content.
     */
    override fun setHeaderHeight(inset: Int): Boolean {
        this.inset = inset
        return true
    }

    override fun getItem(): FeedItem {
        return item
    }

    override fun getView(): AuthorCaptionView = this

    /**
     * referringSection, not section, becomes the view's section, and it drives the restriction
     * checks and navigation below.
     */
    override fun bind(section: Section?, referringSection: Section, item: FeedItem) {
        if (item == null || referringSection == null) {
            return
        }
        this.item = item
        this.section = referringSection
        tag = item
        pinned = item.pinned
        // For image items the caption comes from the original of the primary item
        val (caption, attributionItem) = if (item.isImage) {
            Pair(item.primaryItem.findOriginal(), item.primaryItem)
        } else {
            Pair(item.findOriginal(), item)
        }
        // An attribution header is shown only when the caption comes from a different item than
        // the one holding it; otherwise there is none.
        flipAttribution = if (caption != attributionItem) attributionItem.toCommentary() else null
        captionItem = caption.toCommentary(withText = !item.isImage)
        // Missing avatar URL and display name become empty strings, so these states hold non-null
        // text after a bind.
        authorAvatarUrl = caption.authorImage?.largestAvailableUrl ?: ""
        authorDisplayName = caption.authorDisplayName ?: ""
        authorPostDate = RelativeTimeFormatter.formatRelativeTime(context, caption.dateCreated)
        pinned = item.pinned
        val states = coreActionStates
        val like = states.likeState
        val share = states.shareState
        // Like visibility depends on the current user; in a restricted section like and share stay
        // visible but are disabled.
        like.setVisible(item.isLikeableByUser(FlipboardManager.instance.currentUser))
        states.likeState.setEnabled(!referringSection.isRestricted())
        states.commentState.setVisible(true)
        share.setVisible(item.canShareLink)
        share.setEnabled(!referringSection.isRestricted())
        states.shareUrlState.setVisible(item.canShareUrl())
        // Seeds the counts now; later changes arrive through the observer registered below.
        updateCounts(item)
        val observer = CommentaryObserver()
        // The listener of an earlier bind goes, with its observer, so only the current item's
        // changes reach the counts.
        attachListener?.let {
            removeOnAttachStateChangeListener(it)
            // Called directly so the old item drops its observer even though the view itself stays
            // attached.
            it.onViewDetachedFromWindow(this)
        }
        // The new listener adds the observer when the view attaches and removes it when the view
        // detaches.
        attachListener = AttachListener(item, observer).also { addOnAttachStateChangeListener(it) }
    }

    /**
     * Restricted sections pass their flag into the like and share counts, while the comment count
     * ignores it; reads section, so bind must have run.
     */
    private fun updateCounts(item: FeedItem) {
        val states = coreActionStates
        states.likeState.setSelected(item.isLiked)
        states.likeState.setCount(item.commentary.likeCount(section.isRestricted()))
        states.commentState.setCount(item.commentary.commentCount())
        states.shareState.setCount(item.commentary.shareCount(section.isRestricted()))
    }

    fun openItem() {
        val activity = findActivity()
        // Opens the comments of the bound item from the enclosing activity, labelling the source
        // "layout_item".
        val navigation = ActionSource(activity, section, "layout_item")
        FeedActionsHandler.openComments(navigation, FeedItemAction.ItemAction(item, true))
    }

    fun openLink(link: ValidSectionLink) {
        // Builds a section fragment from the link with no extra arguments and launches it from
        // this view's context.
        val builder = SectionFragmentBuilder.fromValidSectionLink(link, null, null)
        builder.launch(context, "layout")
    }

    fun openMention(commentary: Commentary, mention: Mention) {
        // A mention opens the first section link whose userId matches it; for links with userIds 7
        // and 9 and a mention of 9, the second link opens. No links or no match does nothing.
        val links = commentary.sectionLinks ?: return
        val link = links.firstOrNull { it.userId == mention.userId } ?: return
        openLink(link)
    }

    fun setNGL(y: Boolean) {
        nglEnabled = y
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Keeps the pinned state in step with the section for this item's id; reads section and
        // item, so bind must come first.
        val observable = section.observePinned(this, item.id)
        observable.subscribe(LambdaConsumerObserver<Boolean>(Consumer<Boolean> { pinnedValue ->
            pinned = pinnedValue
        }))
    }

    @Composable
    fun composeAttribution(commentary: Commentary?, avatarUrl: String?,
            authorName: String?, postDate: String?, showAuthorLink: Boolean) {
        // The pin callback writes the pinned state directly, and mention taps resolve against
        // captionItem rather than the commentary argument.
        val userId = FlipboardManager.instance.currentUser.uid
        AuthorAttribution(commentary, userId, avatarUrl, authorName, postDate, showAuthorLink,
                { pinned = it },
                { openLink(it) },
                { mention -> captionItem?.let { openMention(it, mention) } },
                {},
                { openItem() })
    }

    @Composable
    fun composeBody(modifier: Modifier = Modifier, commentary: Commentary) {
        // Parsed once per commentary; a different commentary reaching the same slot is parsed and
        // sized afresh.
        val text = remember(commentary) { LinkedText.parse(commentary.text, commentary.sectionLinks) }
        // Each commentary starts at LARGE, and readyToDraw keeps the text hidden until a layout is
        // accepted, so oversized intermediate layouts are never drawn.
        val sizeState = remember(commentary) { mutableStateOf(CaptionSize.LARGE) }
        val readyToDraw = remember(commentary) { mutableStateOf(false) }
        CaptionText(
                modifier = modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .drawWithContent {
                            if (readyToDraw.value) {
                                drawContent()
                            }
                        },
                text = text,
                onMentionClick = { mention -> openMention(commentary, mention) },
                style = sizeState.value.textStyle,
                color = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse),
                expandable = false,
                onLinkClick = { link -> openLink(link) },
                onClick = { openItem() },
                // Shrinks the text step by step until it fits, then lets it draw
                onTextLayout = { result: TextLayoutResult ->
                    if (result.didOverflowHeight && sizeState.value != CaptionSize.SMALL) {
                        // LARGE overflowing moves to MEDIUM and lays out again; MEDIUM overflowing
                        // moves to SMALL; once at SMALL the text is drawn even if it still
                        // overflows.
                        sizeState.value = sizeState.value.getSizeDown()
                    } else {
                        readyToDraw.value = true
                    }
                }
        )
    }

    @Composable
    fun composeCaptionRow(caption: Commentary?, avatarUrl: String?,
            authorName: String?, postDate: String?, showAuthorLink: Boolean) {
        val text = caption?.text
        // Null or empty text leaves only the attribution inside the square column.
        val showBody = !text.isNullOrEmpty()
        Column(modifier = Modifier.fillMaxWidth().aspectRatio(1.0f)) {
            if (caption != null && showBody) {
                if (pinned) {
                    PinnedIndicator(Modifier.padding(8.dp))
                } else {
                    Spacer(Modifier.height(16.dp))
                }
                // Weight 1 lets the body fill the square's height left above the attribution,
                // which bounds the overflow check in composeBody.
                composeBody(Modifier.weight(1.0f), caption)
            }
            composeAttribution(caption, avatarUrl, authorName, postDate, showAuthorLink)
        }
    }

    @Composable
    fun composeCaptionContent(caption: Commentary?, avatarUrl: String?,
            authorName: String?, postDate: String?, showAuthorLink: Boolean) {
        val text = caption?.text ?: ""
        // A 51-character caption gets 380 dp; one of 50 characters or fewer gets 120 dp.
        val heightDp = if (text.length > 50) 380.0f else 120.0f
        Column(modifier = Modifier.height(heightDp.dp).padding(vertical = 8.dp)) {
            if (caption != null && !caption.text.isNullOrEmpty()) {
                if (pinned) {
                    PinnedIndicator(Modifier.padding(8.dp))
                } else {
                    Spacer(Modifier.height(16.dp))
                }
                composeBody(commentary = caption)
            }
        }
        // Drawn after the fixed-height column rather than inside it, so the height cap above never
        // squeezes the attribution.
        composeAttribution(caption, avatarUrl, authorName, postDate, showAuthorLink)
    }

    @Composable
    override fun Content() {
        AppTheme {
            Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = with(LocalDensity.current) { inset.toDp() })
                            .background(colorResource(flipboard.core.R.color.note_surface_primary), RectangleShape)
            ) {
                val caption = captionItem
                val attribution = flipAttribution
                if (attribution != null) {
                    // The header appears only when the attribution has a link whose type is not
                    // "author"; the last callback repeats the same lookup to open it.
                    val link = attribution.sectionLinks?.firstOrNull { it.type != "author" }
                    if (link != null) {
                        FlipAttributionHeader(attribution, link,
                                { openItem() },
                                { mention -> openMention(attribution, mention) },
                                {
                                    attribution.sectionLinks
                                            ?.findAuthorLink()
                                            ?.let { openLink(it) }
                                },
                                {
                                    attribution.sectionLinks
                                            ?.firstOrNull { it.type != "author" }
                                            ?.let { openLink(it) }
                                })
                    }
                }
                // Taken from the caption's author link; a null caption or no author link leaves it
                // null and hides the author link.
                val authorRemoteId = caption?.sectionLinks
                        ?.findAuthorLink()
                        ?.remoteId
                // The author link is shown only when it leads away from the current section
                val showAuthorLink = authorRemoteId != null &&
                        !Section.remoteIdsEqual(section.tocSection.remoteid, authorRemoteId)
                if (nglEnabled) {
                    composeCaptionContent(caption, authorAvatarUrl, authorDisplayName, authorPostDate, showAuthorLink)
                } else {
                    composeCaptionRow(caption, authorAvatarUrl, authorDisplayName, authorPostDate, showAuthorLink)
                }
                // The action bar is shown in both layouts, below the caption.
                ActionBar(coreActionStates, actionCallbacks)
            }
        }
    }

    /**
     * Inner so it can call updateCounts on this view whenever the item reports a commentary
     * change.
     */
    inner class CommentaryObserver internal constructor() : FeedItem.CommentaryChangedObserver {
        override fun onCommentaryChanged(item: FeedItem) {
            updateCounts(item)
        }
    }

    /**
     * Nested rather than inner, it holds its item and observer explicitly and pairs adding and
     * removing the observer with attach and detach.
     */
    class AttachListener internal constructor(
            private val item: FeedItem,
            private val observer: CommentaryObserver) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            item.addObserver(observer)
        }

        override fun onViewDetachedFromWindow(view: View) {
            item.removeObserver(observer)
        }
    }

    enum class CaptionSize constructor(val textStyle: TextStyle) {
        SMALL(FlipTextStyles.headline.small),
        MEDIUM(FlipTextStyles.headline.medium),
        LARGE(FlipTextStyles.headline.large);

        /**
         * Steps one size down; SMALL maps to itself, so repeated calls stay within the enum.
         */
        fun getSizeDown(): CaptionSize {
            return when (this) {
                SMALL -> SMALL
                MEDIUM -> SMALL
                LARGE -> MEDIUM
            }
        }
    }
}
