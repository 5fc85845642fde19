/*
 * Base class holding a view, whose subclasses react to each vertical offset change.
 */
package unnamed

import android.view.View

/**
 * Moves [view] vertically and is told each new offset.
 */
abstract class TranslationController(@JvmField val view: View) {
    abstract fun onTranslationChanged(translationY: Float)
}
