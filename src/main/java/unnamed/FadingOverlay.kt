package unnamed

import android.view.View

/**
 * An overlay view that fades through [AlphaUpdateListener].
 */
class FadingOverlay(@JvmField val view: View)
