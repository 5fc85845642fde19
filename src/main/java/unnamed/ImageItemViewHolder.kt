/*
 * Binds an image row of a feed package into its item view. Child views and the two binders are set
 * up once at construction. Each bind then fills the header, credit line, caption, image, title and
 * subtitle from the row. The click listeners read the lateinit imageItem, so bind must run before
 * any click, or the property access throws.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.model.FeedItem
import flipboard.service.Section

class ImageItemViewHolder(
	val callbacks: PackageItemViewModel,
	view: View,
	section: Section,
	hideItemWhenEmpty: Boolean
) :
	RowViewHolder(view) {
	val attributionBinder: HeaderPresenter
	val attributionContainer: View
	val caption: TextView
	val creditBinder: AttributionBinder
	val image: FLMediaView
	lateinit var imageItem: ImageRow
	val subtitle: TextView
	val title: TextView
	override fun bind(row: FeedRow, section: Section) {
		this.imageItem = row as ImageRow
		this.attributionBinder.bind(this.imageItem)

		val entry = this.imageItem.item
		val feedItem = entry.data.item
		// The second argument is true only when the row is not grouped and the entry type is not
		// "activity".
		this.creditBinder.bind(
			feedItem,
			!this.imageItem.isGrouped() && entry.type != "activity"
		)

		var attributionText: CharSequence? = null
		val imageMetaData = entry.data.attribution
		if (imageMetaData != null) {
			val rawText = imageMetaData.text
			if (rawText != null) {
				// Attribution text that is entirely a web URL is dropped, so the caption receives
				// null; a bare link, for example, gives no caption. Any other text is converted
				// from HTML and trimmed.
				val nonUrlText = if (Patterns.WEB_URL.matcher(rawText).matches()) null
				else rawText
				if (nonUrlText != null) {
					attributionText = HtmlUtil.toDisplayText(nonUrlText).trim()
				}
			}
		}
		this.caption.setTextOrHide(attributionText)

		this.image.reset()
		// Item types listed in ImageFitTypes get FIT_CENTER, set on both the view and the load
		// request. All other types get CENTER_INSIDE, set on the view only.
		if (ImageFitTypes.fitTypes.contains(feedItem.type)) {
			val scaleType = ImageView.ScaleType.FIT_CENTER
			this.image.setScaleType(scaleType)
			val request = ImageLoader.with(this.itemView.context)
			request.load(entry.image)
			request.scaleType = scaleType
			request.into(this.image)
		} else {
			this.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
			val request = ImageLoader.with(this.itemView.context)
			request.load(entry.image)
			request.into(this.image)
		}
		this.title.setTextOrHide(entry.title)
		// A null or blank author name falls back to the source's domain.
		this.subtitle.setTextOrHide(entry.authorItem.name?.nullIfBlank() ?: entry.data.sourceDomain)
	}

	init {
		this.attributionContainer =
			view.findViewById(R.id.package_item_image_attribution_container)
		this.caption = view.findViewById(R.id.package_item_image_caption)
		this.image = view.findViewById(R.id.package_item_image_image)
		this.title = view.findViewById(R.id.package_item_image_title)
		this.subtitle = view.findViewById(R.id.package_item_image_subtitle)

		this.attributionBinder = HeaderPresenter(
			view,
			callbacks,
			true,
			hideItemWhenEmpty
		)

		this.creditBinder = AttributionBinder(
			callbacks,
			this.attributionContainer,
			section,
			hideItemWhenEmpty,
			false
		)

		// Both listeners read imageItem at click time, not at setup, so they act on the row bound
		// most recently.
		view.setOnClickListener { callbacks.openSection(imageItem.item, it, callbacks.referrer) }

		// A subtitle click does nothing when the author has no section link.
		this.subtitle.setOnClickListener { imageItem.item.authorItem.sectionLink?.let { callbacks.openValidLink(it, callbacks.referrer) } }
	}
}
