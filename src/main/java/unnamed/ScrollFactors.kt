/*
 * Extension properties that return ViewConfiguration's scaled horizontal and vertical scroll
 * factors.
 */
package unnamed

import android.view.ViewConfiguration

val ViewConfiguration.horizontalScrollFactor: Float
    get() = scaledHorizontalScrollFactor

val ViewConfiguration.verticalScrollFactor: Float
    get() = scaledVerticalScrollFactor
