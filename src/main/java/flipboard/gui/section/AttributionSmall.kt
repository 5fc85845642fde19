/*
 * Renders an item's attribution as a single text line. bind stores the item and section, and
 * refreshText builds the text in the theme's tertiary color, or in white when inverted.
 */
package flipboard.gui.section

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import flipboard.core.R
import flipboard.gui.FLTextView
import flipboard.model.FeedItem
import flipboard.service.Section
import unnamed.DisplayConfig
import unnamed.FeedItemText
import unnamed.SectionItemView
import unnamed.ThemeUtils

/**
 * One-line attribution for narrow item views. Mode "author" credits the item's contributors;
 * detailed adds the date.
 */
class AttributionSmall(context: Context) : FLTextView(context), SectionItemView {
    @JvmField var detailed = true
    @JvmField var mode: String? = null

    private var feedItem: FeedItem? = null
    private var section: Section? = null
    private var inverted = false

    /**
     * This is a plain method, not an initializer block, so the single-line, ellipsized and paint
     * setup only happens when a caller invokes it.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        DisplayConfig.setupPaint(paint)
    }

    override fun bind(feedItem: FeedItem, section: Section?) {
        this.feedItem = feedItem
        this.section = section
        refreshText()
    }

    private fun refreshText() {
        // White is used on inverted backgrounds; otherwise the color comes from the theme's
        // textTertiary attribute.
        val color = if (inverted) ContextCompat.getColor(context, R.color.white) else ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context)
        setTextColor(color)
        // The same color is passed into the builder so that the spans inside the text match the
        // view color.
        text = FeedItemText.buildAttributionText(context, section, feedItem, color, detailed, mode == "author", true)
    }

    override fun setInverted(inverted: Boolean) {
        // Rebuilds the text only when the flag actually changes.
        if (this.inverted != inverted) {
            this.inverted = inverted
            refreshText()
        }
    }
}
