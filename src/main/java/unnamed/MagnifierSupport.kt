/*
 * Provides the semantics key for a lambda giving the magnifier's position in root, and reports
 * magnifier support on Android P or newer.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyKey
import android.os.Build

object MagnifierSupport {
    val MAGNIFIER_POSITION_KEY =
        SemanticsPropertyKey<Function0<Offset>>("MagnifierPositionInRoot")

    val supportsMagnifier: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
