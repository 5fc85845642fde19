/*
 * Each call reads the face-pile avatar dimension from the view's resources in whole pixels.
 */
package unnamed

import android.view.View
import flipboard.core.R

/** Supplies the default face-pile avatar size of [view]. */
class AvatarSizeChangeHandler(private val view: View) : () -> Int {
    override fun invoke() = view.resources.getDimensionPixelSize(R.dimen.facepile_avatar_size)
}
