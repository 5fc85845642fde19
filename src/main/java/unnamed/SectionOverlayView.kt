/*
 * Builds the overlay in code: a frame holding the logo and an action button, pinned to opposite
 * top corners.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import flipboard.core.R
import flipboard.gui.FLChameleonImageView

/** Laid over a section's pages: the logo at the top left and the section action button at the top right. */
class SectionOverlayView(context: Context) : FrameLayout(context) {
    var showButton = false
    var showPersonalize = false
    val logoView = ImageView(context).apply { setImageResource(R.drawable.ic_logo) }
    val actionButton = FLChameleonImageView(context)

    init {
        addView(logoView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        // Added after the logo, so the button draws on top where the two overlap; START and END
        // follow the layout direction.
        addView(actionButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }
}
