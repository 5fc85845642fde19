/*
 * Shows attribution text for a bound feed item, with a leading icon when the item's content
 * quality is "high". bind stores the item and section, and refreshText builds the text from those
 * stored fields, so they are null until bind runs. setInverted switches the color between white
 * and the theme's tertiary text color, and it rebuilds the text only when the value actually
 * changes.
 */
package flipboard.gui.section

import unnamed.ThemeUtils
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import flipboard.core.R
import flipboard.gui.FLTextView
import flipboard.model.FeedItem
import flipboard.service.Section
import unnamed.FeedItemText
import unnamed.SectionItemView

class AttributionPublisher : FLTextView, SectionItemView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var feedItem: FeedItem? = null
    private var section: Section? = null
    private var inverted: Boolean = false
    private val highContentQualityIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_content_high)
    }

    init {
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.item_space_small)
    }

    override fun bind(feedItem: FeedItem, section: Section?) {
        this.feedItem = feedItem
        this.section = section
        // Any quality other than exactly "high", including null, clears the icon. The
        // intrinsic-bounds variant sizes the drawable itself.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            when(feedItem.contentQuality) {
                "high" -> highContentQualityIcon
                else -> null
            },
            null,
            null,
            null)
        refreshText()
    }

    fun refreshText() {
        // The chosen color is set on the view and is also passed into buildAttributionText, so the
        // built text uses the same color.
        val primaryColor = when (inverted) {
            true -> ContextCompat.getColor(context, R.color.white)
            false -> ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context)
        }
        setTextColor(primaryColor)
        setText(FeedItemText.buildAttributionText(context, section, feedItem, primaryColor, true, true, true))
    }

    override fun setInverted(inverted: Boolean) {
        // Skipping an unchanged value avoids rebuilding the attribution text for no reason.
        if (this.inverted != inverted) {
            this.inverted = inverted
            refreshText()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
