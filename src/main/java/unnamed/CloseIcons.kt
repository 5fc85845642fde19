/*
 * Builds a 24dp close ("X") vector icon once, as a single black-filled path, and caches it in
 * `cachedIcon`.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

object CloseIcons {
    var cachedIcon: ImageVector? = null

    fun getCloseIcon(): ImageVector {
        return cachedIcon ?: run {
            // The 24×24 viewport matches the path's coordinate range, so the path scales directly
            // to 24dp.
            val builder = ImageVector.Builder("Outlined.Close", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
            val fillType = DefaultFillType
            val fill = SolidColor(Color.Black)
            val pathBuilder = PathBuilder().apply {
                // The outline traces two crossed bars whose ends are about 1.41 units wide,
                // meeting at the center (12, 12).
                moveTo(19f, 6.41f)
                lineTo(17.59f, 5.0f)
                lineTo(12.0f, 10.59f)
                lineTo(6.41f, 5.0f)
                lineTo(5.0f, 6.41f)
                lineTo(10.59f, 12.0f)
                lineTo(5.0f, 17.59f)
                lineTo(6.41f, 19.0f)
                lineTo(12.0f, 13.41f)
                lineTo(17.59f, 19.0f)
                lineTo(19.0f, 17.59f)
                lineTo(13.41f, 12.0f)
                lineTo(19.0f, 6.41f)
                // close
                close()
            }
            builder.addPath(pathBuilder.nodes, pathFillType = fillType, fill = fill)
            val icon = builder.build()
            // Later calls return this same instance instead of rebuilding the icon.
            cachedIcon = icon
            icon
        }
    }
}
