/*
 * Inflates the switcher header and lets callers set its title, description, options button and
 * image area. The two setHeader methods differ only in building the image request, from an Image
 * or from a URL. Both go through showHeader, which applies the style: LARGE_TOP shows the big
 * image, SMALL_INLINE shows the inline row with a circle-cropped small image, and HIDDEN shows
 * neither. followButton is exposed for callers to set up.
 */
package flipboard.gui.section

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.FollowButton
import flipboard.model.Image
import unnamed.ImageLoader
import unnamed.setTextOrHide

/** The header of the section switcher: title, follow and options buttons, an image with a byline, and a description. */
class SectionContentGuideHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    enum class Style { HIDDEN, SMALL_INLINE, LARGE_TOP }

    private val largeImage: FLMediaView
    private val titleView: TextView
    val followButton: FollowButton
    private val optionsButton: ImageView
    private val inlineRow: View
    private val smallImage: FLMediaView
    private val bylineView: TextView
    private val descriptionView: TextView

    init {
        orientation = VERTICAL
        // The layout is inflated into this view before any child is looked up, so every field
        // below comes from it.
        View.inflate(context, R.layout.section_content_guide_header, this)
        largeImage = findViewById(R.id.section_content_guide_header_large_image)
        titleView = findViewById(R.id.section_content_guide_header_title)
        followButton = findViewById(R.id.section_content_guide_header_follow)
        optionsButton = findViewById(R.id.section_content_guide_header_options)
        inlineRow = findViewById(R.id.section_content_guide_header_inline)
        smallImage = findViewById(R.id.section_content_guide_header_small_image)
        bylineView = findViewById(R.id.section_content_guide_header_byline)
        descriptionView = findViewById(R.id.section_content_guide_header_description)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setDescription(description: CharSequence?) = descriptionView.setTextOrHide(description)

    fun setOptionsButtonVisibility(visible: Boolean) {
        optionsButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnOptionsClick(onClick: (View) -> Unit) = optionsButton.setOnClickListener(onClick)

    fun setHeader(style: Style, image: Image? = null, byline: CharSequence? = null) =
        showHeader(style, ImageLoader.with(context).load(image), byline)

    fun setHeaderFromUrl(style: Style, url: String?, byline: CharSequence? = null) =
        showHeader(style, ImageLoader.with(context).load(url), byline)

    /**
     * The image request is only put into a view for the two visible styles, so HIDDEN leaves both
     * images untouched. The byline text is set in every style.
     */
    private fun showHeader(style: Style, image: ImageLoader.Request, byline: CharSequence?) {
        // At most one of the large image and the inline row is visible at a time.
        largeImage.visibility = if (style == Style.LARGE_TOP) View.VISIBLE else View.GONE
        inlineRow.visibility = if (style == Style.SMALL_INLINE) View.VISIBLE else View.GONE
        bylineView.text = byline
        when (style) {
            Style.LARGE_TOP -> image.into(largeImage)
            Style.SMALL_INLINE -> image.circleCrop().into(smallImage)
            Style.HIDDEN -> Unit
        }
    }
}
