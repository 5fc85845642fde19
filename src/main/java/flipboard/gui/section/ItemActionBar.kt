/*
 * Shows the action row under a feed item: core action buttons, an overflow button, an attribution
 * line and an optional caption. bind() takes a section and item, sets which core actions are
 * visible and enabled, and fills counts through bindCommentary. It also takes an extract item from
 * the attribution to build a linked HTML caption, and wires clicks to FeedActionsHandler and
 * SocialActions. Only for items with social activity, and only while attached, the view observes
 * the item; bind and the attach and detach callbacks keep that registration on the current item.
 * onMeasure then hides the caption when the bar is too short.
 */
package flipboard.gui.section

import unnamed.findActivity
import unnamed.bindView
import unnamed.ThemeUtils
import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.flipboard.data.models.ValidSectionLink
import flipboard.core.R
import flipboard.gui.FLChameleonImageView
import flipboard.gui.FLTextView
import flipboard.gui.decorations.CommentBoxDecorationView
import flipboard.model.FeedItem
import flipboard.model.toValidSectionLink
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.ActionSource
import unnamed.CoreAction
import unnamed.HtmlUtil
import unnamed.ItemChangeObserver
import unnamed.SocialActions

/**
 * Takes an AttributeSet, so it is built from XML; init inflates item_action_bar into this layout,
 * and the bound child views below come from that layout.
 */
class ItemActionBar(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    /**
     * Switches the bar to light-on-dark colours. The setter does nothing when the value is
     * unchanged; otherwise it recolours the core actions, the overflow button, the attribution,
     * the caption text and links, and the comment box.
     */
    var inverted: Boolean = false
        set(inverted) {
            if (inverted != field) {
                field = inverted

                coreActionsBar.backgroundAlwaysDark = field
                moreButton.setDefaultColorResource(if (field) R.color.white else R.color.grey_text_attribution)

                val textColor =
                    if (field) ContextCompat.getColor(getContext(), R.color.white)
                    else ThemeUtils.getThemeAttrColor(R.attr.textPrimary, getContext())
                attribution.inverted = field
                captionView.setTextColor(textColor)
                captionView.tintLinks(inverted)

                commentBoxDecorationView.setInverted(inverted)
            }
        }

    var section: Section? = null
    /**
     * True when the bound item has a social activity id or comes from the flipboard service; only
     * then is itemObserver registered, so rebind, attach and detach all check it.
     */
    private var hasSocialActivity = false
    /**
     * The getter always returns false; only the setter has an effect, switching the comment box
     * between VISIBLE and GONE.
     */
    var showCommentBoxDecoration: Boolean
        get() = false
        set(show) {
            commentBoxDecorationView.setVisibility(if (show) View.VISIBLE else View.GONE)
        }

    /**
     * Observer registered on the item while the view is attached.
     */
    private val itemObserver = ItemChangeObserver(this)

    var item: FeedItem? = null

    private val coreActionsBar: CoreActionsBar by bindView(R.id.item_action_bar_core_actions_bar)
    private val moreButton: FLChameleonImageView by bindView(R.id.item_action_bar_more_button)

    val attribution: ItemActionBarAttribution by bindView(R.id.item_action_bar_attribution)
    private val captionView: FLTextView by bindView(R.id.item_action_bar_caption)
    val commentBoxDecorationView: CommentBoxDecorationView by bindView(R.id.item_action_bar_comment_box)

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.item_action_bar, this)
        this.orientation = LinearLayout.VERTICAL

        setBackgroundResource(R.drawable.rich_item_grey_selector)
    }

    /**
     * Retweet-text items get no caption text, while the comment box follows only whether
     * captionText is non-null. Tapping the caption opens comments only when item, section and text
     * are all present; otherwise the listener is cleared so one from an earlier bind does not
     * stay.
     */
    fun setCaption(item: FeedItem?, captionText: CharSequence?) {
        captionView.text = if (item != null && item.isRetweetText) null else captionText
        showCommentBoxDecoration = captionText != null
        val section = this.section
        if (item != null && section != null && captionText != null) {
            captionView.setOnClickListener {
                FeedActionsHandler.openComments(ActionSource(findActivity(), section, "layout"), FeedItemAction.ItemAction(item))
            }
        } else {
            captionView.setOnClickListener(null)
        }
    }

    fun bind(section: Section, item: FeedItem, parent: ViewGroup) {
        // Runs before this.item is replaced: hasSocialActivity and this.item still describe the
        // previous item, so the observer comes off that item and not the new one.
        if (isAttachedToWindow && hasSocialActivity) this.item?.removeObserver(itemObserver)
        this.item = item
        this.section = section

        val social = item.socialServiceName() ?: "flipboard"
        FlipboardManager.instance.currentUser.getAccount(social)

        // Update core actions.
        val coreActions = coreActionsBar.coreActionStates
        // Falls back to flipboard when the user has no account for the item's service or that
        // account has no userService.
        val primaryService: String = FlipboardManager.instance.currentUser.getAccount(item.service)?.userService?.service ?: "flipboard"
        coreActions.serviceTypeState.value = SocialNetwork.fromService(primaryService)

        // Configure item actions.
        val likeAction = coreActions.likeState
        val shareAction = coreActions.shareState

        likeAction.setVisible(item.isLikeableByUser(FlipboardManager.instance.currentUser))

        // In restricted sections like and share stay visible but disabled.
        likeAction.setEnabled(!section.isRestricted())

        likeAction.activityItemState.value = item.isLikeable() && item.service == "activity"

        coreActions.commentState.setVisible(true)
        shareAction.setVisible(item.canShareLink)
        shareAction.setEnabled(!section.isRestricted())

        coreActions.shareUrlState.setVisible(item.canShareUrl())
        coreActionsBar.backgroundAlwaysDark = inverted
        moreButton.setDefaultColorResource(if (inverted) R.color.white else R.color.grey_text_attribution)

        // Determine whether a social activity is associated with the item.
        hasSocialActivity = (item.socialActivityId != null) || item.service == "flipboard"
        // When the view is detached, registration waits for onAttachedToWindow, which checks the
        // same flag.
        if (hasSocialActivity) {
            if (isAttachedToWindow) item.addObserver(itemObserver)
        }
        // Counts and the liked state are set for every item, so none are left from an earlier one.
        bindCommentary(item)

        // Update attribution.
        val extract =
            if (item.hasItemActionBarAttribution()) {
                attribution.visibility = View.VISIBLE
                val bylineItem = attribution.bindItem(item, section)
                if (item.isImage && item.title == bylineItem?.text) {
                    // Don't show images with duplicate captions twice
                    null
                } else {
                    bylineItem
                }
            } else if (item.isStatus) {
                attribution.visibility = View.VISIBLE
                val statusItem = attribution.bindStatus(item, section)
                if (item === statusItem) {
                    // Don't show the status item a second time as a caption
                    null
                } else {
                    statusItem
                }
            } else {
                // INVISIBLE rather than GONE, so the attribution keeps its space; with no extract
                // the caption is cleared below.
                attribution.visibility = View.INVISIBLE
                null
            }

        // Build the caption from the extracted item's text and its section links.
        val htmlCaption: CharSequence? = extract?.text?.let {
            // Section links that toValidSectionLink cannot convert are dropped: three links with
            // one unconvertible give a list of two. With no sectionLinks, null is passed on.
            val extractLinks = extract.sectionLinks?.let { sectionLinks ->
                val links = ArrayList<ValidSectionLink>()
                sectionLinks.forEach { link ->
                    val newLink = link.toValidSectionLink()
                    if (newLink != null) links.add(newLink)
                }
                links
            }
            // Links are drawn in link_blue; tapping one launches that linked section, built with
            // the current section.
            HtmlUtil.styleText(
                it,
                extractLinks,
                ContextCompat.getColor(getContext(), R.color.link_blue),
                null, false
            ) { link -> SectionFragmentBuilder.fromValidSectionLink(link, null, section).launch(getContext(), "layout") }
        }
        // The retweet check in setCaption looks at the extract item, not at the bound item.
        setCaption(extract, htmlCaption)

        // showList: the count was tapped, so the likers or flippers are listed instead.
        coreActionsBar.onCoreActionClick = { action, showList, _ ->
            val source = ActionSource(findActivity(), section, "layout")
            when (action) {
                // A fresh ActionSource is built on each tap, so the activity is looked up at click
                // time rather than at bind time.
                CoreAction.LIKE -> if (showList) FeedActionsHandler.openLikes(source, FeedItemAction.ItemAction(item))
                    else SocialActions.toggleLike(source.activity, section, item, "layout", parent, item.service, false)
                CoreAction.COMMENT -> FeedActionsHandler.openComments(source, FeedItemAction.ItemAction(item))
                CoreAction.FLIP -> if (showList) FeedActionsHandler.openFlips(source, FeedItemAction.ItemAction(item))
                    else SocialActions.flipItem(source.activity, "flipboard", null, item, "layout", null, false, true)
                CoreAction.SHARE -> FeedActionsHandler.share(source, SectionEvent.ItemChange(item))
                CoreAction.SHARE_URL -> SocialActions.openSourceUrl(source.activity, item)
            }
        }

        // @JvmStatic on the companion method lets Java call the same overflow handling as a static
        // method.
        moreButton.setOnClickListener { view ->
            bindMoreButtonClick(this, section, item, view)
        }
    }


    /**
     * Counts come from the item's commentary; like and share counts are given whether the section
     * is restricted, which is false while no section is bound. Runs from bind and again on attach,
     * so counts that changed while detached are refreshed.
     */
    fun bindCommentary(item: FeedItem) {
        val coreActions = coreActionsBar.coreActionStates
        val commentary = item.commentary

        val likeAction = coreActions.likeState
        likeAction.setCount(commentary.likeCount(section?.isRestricted() == true))
        likeAction.setSelected(item.isLiked)

        val commentAction = coreActions.commentState
        commentAction.setCount(commentary.commentCount())

        val shareAction = coreActions.shareState
        shareAction.setCount(commentary.shareCount(section?.isRestricted() == true))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer was removed on detach, so updates made meanwhile were missed; counts are
        // rebound after registering again.
        if (this.hasSocialActivity) {
            item?.let {
                it.addObserver(itemObserver)
                bindCommentary(it)
            }
        }
    }

    /**
     * Mirrors onAttachedToWindow so the item stops notifying this view once it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (this.hasSocialActivity) {
            item?.let {
                it.removeObserver(itemObserver)
            }
        }
    }

    /**
     * The caption shows only when the offered height exceeds 300dp and the caption has text. At
     * density 2.0, 300dp is 600px, so an 800px spec shows it and 500px hides it. Visibility is set
     * before super.onMeasure so children are measured with it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        var hasExtract =
            height > TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, getResources().displayMetrics)
        hasExtract = hasExtract && captionView.text.length > 0
        captionView.visibility = if (hasExtract) View.VISIBLE else View.GONE
        showCommentBoxDecoration = hasExtract
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        /**
         * Opens the overflow menu for the item; the flag passed is true when the bar's service
         * type is EXTERNAL or MASTODON.
         */
        @JvmStatic
        fun bindMoreButtonClick(bar: ItemActionBar, section: Section, item: FeedItem, view: View) {
            FeedActionsHandler.showOverflowMenu(
                ActionSource(bar.findActivity(), section, "layout"), OverflowMenuSource.OverflowMenuData(
                    item,
                    view,
                    bar.coreActionsBar.coreActionStates.serviceType() == SocialNetwork.EXTERNAL
                            || bar.coreActionsBar.coreActionStates.serviceType() == SocialNetwork.MASTODON
                )
            )
        }

    }
}
