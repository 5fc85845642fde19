/*
 * Holds one shared nullable ImageVector, exposed as a static JVM field.
 */
package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

object Singletons {

    @JvmField
    var instance: ImageVector? = null
}
