/*
 * Turns off bounds-based width measurement on a StaticLayout builder passed in by the caller.
 */
package unnamed

import android.text.StaticLayout

object TextLayoutCompat {
    fun disableBoundsForWidth(staticLayoutBuilder: StaticLayout.Builder) {
        staticLayoutBuilder.setUseBoundsForWidth(false)
    }
}
