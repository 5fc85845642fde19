/*
 * Defines what a floating view must provide: only the view itself is required, because the
 * collapse distance defaults to zero and the collapse and dismiss hooks default to doing nothing.
 * AdFloater relies on all of these defaults.
 */
package unnamed

import android.view.View

/**
 * An ad view that floats over a feed page; [FloaterController] keeps it over its anchor item and,
 * for sticky floaters, collapses it by up to [collapseDistance] pixels.
 */
interface FloaterView<T : View> {
    val view: T

    val collapseDistance: Int
        get() = 0

    /** @param progress 0..1f, 1f meaning fully collapsed. */
    fun onCollapseProgress(progress: Float) {}

    fun setOnFloaterDismissListener(dismissListener: FloaterDismissListener?) {}
}

/** A floater that neither collapses nor can be dismissed, such as a constructed native ad. */
class AdFloater(override val view: View) : FloaterView<View>
