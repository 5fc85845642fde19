/*
 * Shows a feed item that links to another section: its tile image, title, optional byline and
 * description, a follow button for the linked section, and an action bar, all in a full-bleed
 * frame. bindItem fills every view and stores the meta section and the item. onAttachedToWindow
 * then reuses them to watch the item's pinned state, so bindItem must run before the view is
 * attached. The follow button's origin and visibility are set once at inflation, whatever item is
 * bound later.
 */
package flipboard.gui.section.item

import unnamed.bindView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.flipboard.ui.core.tag.PinnedItemTag
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.FLTextView
import flipboard.gui.FollowButton
import flipboard.gui.section.ItemActionBar
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.CheckedConsumer
import unnamed.ImageLoader
import unnamed.FeedItemView
import unnamed.LambdaConsumerObserver
import unnamed.StringFormatter

/**
 * An item representing a link to a section.
 */
class SectionLinkItemView constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), FeedItemView {
    // Views
    private val image: FLMediaView by bindView(R.id.section_link_image)
    private val name: FLTextView by bindView(R.id.section_link_name)
    private val author: FLTextView by bindView(R.id.section_link_author)
    private val description: FLTextView by bindView(R.id.section_link_description)
    private val followButton: FollowButton by bindView(R.id.follow_button)
    private val itemActionBar: ItemActionBar by bindView(R.id.item_action_bar)
    private val contentContainer: ViewGroup by bindView(R.id.section_link_content)
    private val pinnedTagView: PinnedItemTag by bindView(R.id.section_link_pinned_tag)
    /**
     * Set by bindItem from its meta argument and read again when the view attaches.
     */
    private lateinit var section: Section
    private lateinit var item: FeedItem

    override fun getView(): View {
        return this
    }

    override fun bindItem(section: Section?, meta: Section, item: FeedItem) {
        this.section = meta
        this.item = item
        val imageRequest = ImageLoader.with(context)
        imageRequest.load(item.section?.tileImage)
        imageRequest.into(image)
        name.text = item.title
        // The byline fills the toc_magazine_byline template with the author name; with no author,
        // the view is removed from layout rather than left empty.
        if (item.authorDisplayName != null) {
            val resources = resources
            val template = resources.getString(R.string.toc_magazine_byline)
            author.text = StringFormatter.format(template, item.authorDisplayName)
            author.visibility = VISIBLE
        } else {
            author.visibility = GONE
        }
        val detailSectionLink = item.detailSectionLink
        val subtitle = item.section?.description
        if (subtitle != null) {
            description.text = subtitle
            description.visibility = VISIBLE
        } else {
            description.visibility = GONE
        }

        followButton.centerFollowingButton()
        followButton.setInverted(true)
        // The item must carry a detail section link, because a null link throws here. The current
        // user's section object for that link backs the follow button.
        val linkedSection = FlipboardManager.instance.currentUser.sectionFor(detailSectionLink!!)
        val ad = item.flintAd
        // When the item carries an ad, its metric values are assigned to the linked section before
        // the section is handed to the button.
        if (ad != null) {
            linkedSection.adMetricValues = ad.metricValues
        }
        followButton.setSection(linkedSection)
        followButton.ad = ad
        followButton.feedId = meta.remoteid
        itemActionBar.bind(meta, item, this)
        itemActionBar.inverted = true
        // Sets the initial pinned tag state; the subscription made on attach keeps it current
        // afterwards.
        pinnedTagView.visibility = if (item.pinned) VISIBLE else GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Uses the section and item stored by bindItem, and these lateinit fields throw if the
        // view attaches before binding. Each emitted value shows or hides the pinned tag.
        val disposable = section.observePinned(this, item.id)
        disposable.subscribe(LambdaConsumerObserver(CheckedConsumer<Boolean> { aBoolean ->
            pinnedTagView.visibility = if (aBoolean) VISIBLE else GONE
        }))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        followButton.from = "section_item"
        // Read-only users never see the follow button; this is checked once at inflation, not on
        // each bind.
        followButton.visibility = if (FlipboardManager.instance.currentUser.isReadOnly()) GONE else VISIBLE
    }

    override fun isFullBleed(): Boolean {
        return true
    }

    fun setIsFullBleed(fullBleed: Boolean) {
        // With fullBleed true and the action bar overlaid, the content starts one action-bar
        // height down; in every other case the top padding is 0.
        val topPadding = if (fullBleed && FlipboardManager.instance.isActionBarOverlaid()) resources.getDimensionPixelSize(R.dimen.action_bar_height) else 0
        contentContainer.setPadding(0, topPadding, 0, 0)
    }

    /**
     * Replaces the top padding with the given value, keeps the other sides at 0, and always
     * reports true.
     */
    fun applyTopOffset(topPadding: Int): Boolean {
        contentContainer.setPadding(0, topPadding, 0, 0)
        return true
    }

    override fun getItem(): FeedItem {
        return item
    }
}
