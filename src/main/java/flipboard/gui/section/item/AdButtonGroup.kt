/*
 * Lines buttons up at the end of a horizontal row, after a gradient view that stretches.
 * createButton builds a button, and the caller adds it.
 */
package flipboard.gui.section.item

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import flipboard.activities.FlipboardActivity
import flipboard.model.Ad
import flipboard.service.PaginatorAdManager
import flipboard.service.Section
import unnamed.VideoIntents

/**
 * The row of call-to-action buttons over an ad: a gradient leading into the buttons, then one
 * button per [Ad.Button]. A tap plays the ad's video when the button supports it, else opens its
 * click URL.
 */
class AdButtonGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField val buttonViews = ArrayList<View>()
    /** The colors of [buttonViews], in the same order; the gradient fades into the first one. */
    @JvmField val buttonColors = ArrayList<Int>()
    /**
     * The gradient starts as transparent to black, and onViewAdded recolors its end to the first
     * button color.
     */
    private val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.TRANSPARENT, Color.BLACK))
    @JvmField val gradientView = View(context).also { it.background = gradient }

    private var ad: Ad? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        addView(gradientView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    /**
     * The click handlers read the ad at tap time, so this must be set before the buttons are used.
     */
    fun setVideoInfo(ad: Ad) {
        this.ad = ad
    }

    fun createButton(section: Section?, button: Ad.Button, clickTrackingUrls: List<String>?): View {
        // Padding is 12 dp in pixels, which is 24 px at density 2.
        val padding = (12 * resources.displayMetrics.density).toInt()
        return TextView(context).apply {
            text = button.text
            setTextColor(Color.WHITE)
            setBackgroundColor(button.getColor())
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                // The ad is copied to a local so the checks below hold for this tap.
                val ad = ad
                val videoInfo = ad?.video_info
                // A video-capable button with video info logs tap_to_expand when metric values
                // exist, and starts the video only if it has a URL. Other buttons open their click
                // URL and log the click. Without a click URL, a tap does nothing.
                if (button.video_supported && videoInfo != null) {
                    ad.metric_values?.let { PaginatorAdManager.logAdMetricFlag(it.tap_to_expand, ad, true, null, false) }
                    if (videoInfo.url != null) VideoIntents.startAdVideo(context, videoInfo, section)
                } else if (button.click_url != null) {
                    // The context must be a FlipboardActivity for this cast.
                    PaginatorAdManager.openAdDestination(context as FlipboardActivity, ad, section, button.click_url)
                    PaginatorAdManager.logAdClick(clickTrackingUrls, ad)
                }
            }
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Every added child, the gradient view included, applies the color again. With no colors,
        // the gradient stays black.
        buttonColors.firstOrNull()?.let { gradient.colors = intArrayOf(Color.TRANSPARENT, it) }
    }
}
