/*
 * Hero card view for a storyboard item. It inflates its layout into itself and looks up the
 * header, footer and action bar views once. Each bind stores the item and fills the section tile
 * image, the section actions, the title, the author name with an optional verified icon, the
 * avatar and a fixed type label. It also wires clicks to the section link and the overflow menu.
 * Section actions show only in home-carousel-cover mode.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import flipboard.core.R
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.gui.FLMediaView
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section

class StoryboardHeroItemView(context: Context) : ConstraintLayout(context), ModuleView {
    /**
     * Read only inside bind, so setHomeCarouselCover takes effect at the next bind.
     */
    private var homeCarouselCover = false
    /**
     * getItem throws UninitializedPropertyAccessException if it is called before the first bind
     * that gets past the null guard.
     */
    lateinit var feedItem: FeedItem
    /**
     * Inflating with this view as root attaches the layout to it, and inflate then returns this
     * view itself.
     */
    private val rootView = LayoutInflater.from(context)
            .inflate(R.layout.storyboard_hero_item_view, this)

    // Header
    private val image = rootView.findViewById<FLMediaView>(R.id.storyboard_hero_item_image)
    private val sectionActions = rootView.findViewById<ImageView>(R.id.storyboard_hero_item_section_actions)
    private val title = rootView.findViewById<TextView>(R.id.storyboard_hero_item_title)
    private val headerDetailContainer: View = rootView.findViewById(R.id.storyboard_hero_item_header_detail_container)
    /**
     * Looked up inside the header detail container rather than the whole layout.
     */
    private val typeView: TextView = headerDetailContainer.findViewById(R.id.package_franchise_carousel_item_type)

    // Footer
    private val publisherDetailContainer: View = rootView.findViewById(R.id.storyboard_hero_item_publisher_detail_container)
    private val publisherAvatar: FLMediaView = publisherDetailContainer.findViewById(R.id.storyboard_item_publisher_avatar)
    private val curatorName = publisherDetailContainer.findViewById<TextView>(R.id.storyboard_item_curator_name)

    // Action Bar
    private val overflowAction = rootView.findViewById<View>(R.id.storyboard_hero_item_action_bar_overflow)

    /**
     * Both return false for every input: the card is never selectable and handles no index.
     */
    fun isSelectable(): Boolean = false
    override fun getItem(): FeedItem = feedItem
    fun handlesIndex(index: Int): Boolean = false

    fun setHomeCarouselCover(value: Boolean) {
        homeCarouselCover = value
    }

    /**
     * Returns this view, which also holds the inflated layout.
     */
    override fun getView() = this

    override fun bind(section: Section?, parentSection: Section, item: FeedItem) {
        // Both parameters are non-null types, so this guard can only trigger when a Java caller
        // passes null.
        if (parentSection == null || item == null) {
            return
        }

        feedItem = item

        //header
        val tileImage = item.section?.tileImage
        // Hides the image entirely when the item's section has no tile image.
        if (tileImage != null) {
            image.visibility = View.VISIBLE
            ImageLoader.with(context).load(tileImage).into(image)
        } else {
            image.visibility = View.GONE
        }

        // The explicit section wins, and parentSection is the fallback for every section check
        // below.
        val s = section ?: parentSection

        if (homeCarouselCover) {
            // Actions are hidden for a public, non-dynamic section that the current user has not
            // added; otherwise they are shown with an icon chosen below.
            if (s.isPublic() && !s.meta.dynamicFeed && !FlipboardManager.instance.currentUser.sections.contains(s)) {
                sectionActions.visibility = View.GONE
            } else {
                sectionActions.visibility = View.VISIBLE

                // Personalize for home, topics and writable magazines; any other section gets a
                // plain caret.
                if (s.isCoverStories() || s.isTopic() || (s.isMagazine() && !s.isReadOnly())) {
                    sectionActions.setImageResource(R.drawable.ic_personalize)
                    // Only this branch sets the background, so a view rebound from a personalize
                    // case to a caret case keeps the overlay.
                    sectionActions.setBackgroundResource(R.drawable.semi_transparent_square_overlay)
                } else {
                    sectionActions.setImageResource(R.drawable.ic_caret)
                }

                sectionActions.setOnClickListener(ClickActionListener(2, s, sectionActions))
            }
        } else {
            sectionActions.visibility = View.GONE
        }

        this.title.text = item.title

        //footer
        val sectionLink = FeedItemSectionLinks.toSectionLink(item)
        val authorDisplayName = item.authorDisplayName
        // A resource id of 0 clears the end drawable when the item is not verified.
        val displayNameIconResource = if (item.verifiedType != null) {
            R.drawable.ic_verified_checkmark
        } else {
            0
        }
        curatorName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, displayNameIconResource, 0)
        curatorName?.setTextOrHide(authorDisplayName)

        //set author image
        val authorImage = item.authorImage
        if (authorImage != null) {
            publisherAvatar.visibility = View.VISIBLE
            ImageLoader.with(context)
                    .circleCrop()
                    .load(authorImage)
                    .into(publisherAvatar)
        } else {
            publisherAvatar.visibility = View.GONE
        }

        //set item type
        val type = context.getText(R.string.profile_metric_packages_singular)
        typeView.setTextOrHide(type)

        //link click listeners
        publisherDetailContainer.setOnClickListener { sectionLink?.let { SectionFragmentBuilder.fromValidSectionLink(it, null, null).launch(context, "sectionLink") } }

        //action bar
        overflowAction.setOnClickListener(StoryboardOverflowClickListener(this, parentSection, item))
    }
}
