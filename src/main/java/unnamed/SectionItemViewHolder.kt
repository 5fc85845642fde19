/*
 * Binds a section row in a package list. The constructor inflates the layout, looks up its views
 * and creates an attribution binder and a header presenter once; bind then fills them from each
 * SectionListItem. Clicks go to the view model's openSection with the last bound item, so bind
 * must run before any click or the lateinit read throws.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.model.FeedItem
import flipboard.service.Section

/**
 * Renders a [SectionListItem].
 *
 * @see SectionListItem
 */
class SectionItemViewHolder(viewModel: PackageItemViewModel, group: ViewGroup, section: Section) : RowViewHolder(LayoutInflater.from(group.context).inflate(R.layout.package_item_section, group, false)) {
    lateinit var sectionItem: SectionListItem
    /**
     * Each view must exist in package_item_section, and a missing id throws at construction.
     */
    private val attributionContainer: View = itemView.findViewById(R.id.package_item_section_attribution_container)!!
    private val imageView: FLMediaView = itemView.findViewById(R.id.package_item_section_image)!!
    private val titleView: TextView = itemView.findViewById(R.id.package_item_section_title)!!
    private val avatarView: FLMediaView = itemView.findViewById(R.id.package_item_section_avatar)!!
    private val authorView: TextView = itemView.findViewById(R.id.package_item_section_author)!!
    private val footerBinder: HeaderPresenter
    private val attributionBinder: AttributionBinder

    init {
        this.attributionBinder = AttributionBinder(viewModel, attributionContainer, section, false, false)
        this.footerBinder = HeaderPresenter(itemView, viewModel, true, false)
        itemView.setOnClickListener { viewModel.openSection(sectionItem.item, it, viewModel.referrer) }
    }

    override fun bind(item: FeedRow, section: Section) {
        this.sectionItem = item as SectionListItem
        val context = itemView.context
        this.footerBinder.bind(this.sectionItem)
        // bind assumes the row is also a FeedItemRow whose item is a FeedSectionItem wrapping a
        // FeedItem. Any other shape fails these casts.
        val feedItemRow = this.sectionItem as FeedItemRow<*>
        val ad = feedItemRow.item as FeedSectionItem<*>
        val feedItem = ad.data.item as FeedItem
        // Attribution shows only when the item asks for it and the wrapper's type is not activity.
        attributionBinder.bind(feedItem, sectionItem.showAttribution && ad.type != "activity")
        val imageRequest = ImageLoader.with(context)
        imageRequest.load(sectionItem.image)
        imageRequest.into(imageView)
        titleView.text = sectionItem.title
        val validImage = this.sectionItem.avatar
        // The avatar view is hidden when there is no avatar. Otherwise it loads a circle-cropped
        // image, with the default avatar as placeholder.
        if (validImage == null) {
            avatarView.visibility = View.GONE
        } else {
            avatarView.visibility = View.VISIBLE
            val avatarRequest = ImageLoader.with(context)
            avatarRequest.circleCrop()
            avatarRequest.placeholderResId = R.drawable.avatar_default
            avatarRequest.load(validImage)
            avatarRequest.into(avatarView)
        }
        authorView.setTextOrHide(this.sectionItem.author)
    }
}
