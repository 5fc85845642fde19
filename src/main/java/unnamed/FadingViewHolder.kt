package unnamed

import android.view.View

/**
 * Holds the view whose alpha [AlphaAnimationListener] animates.
 */
class FadingViewHolder(@JvmField val fadingView: View)
