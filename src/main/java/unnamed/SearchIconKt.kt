/*
 * On first access, builds a 24 by 24 outlined search icon as a single black-filled path and caches
 * it in a file-private variable. Later reads return that same IconPainter.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

public val Search: IconPainter
    get() {
        // Once a painter has been built and stored by the also below, it is returned directly and
        // nothing is rebuilt.
        val current = _search
        if (current != null) return current
        return IconPainter.Builder(name = "Outlined.Search", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // The outer contour is a circle of radius 6.5 centred at (9.5, 9.5), joined to a
            // handle that reaches about (20.49, 19) in viewport units.
            path(fill = SolidColor(Color.Black)) {
                moveTo(15.5f, 14.0f)
                horizontalLineToRelative(-0.79f)
                lineToRelative(-0.28f, -0.27f)
                curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f)
                reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f)
                curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                lineToRelative(0.27f, 0.28f)
                verticalLineToRelative(0.79f)
                lineToRelative(5.0f, 4.99f)
                lineTo(20.49f, 19.0f)
                lineToRelative(-4.99f, -5.0f)
                close()
                // The inner contour is a circle of radius 4.5 around the same centre. It is traced
                // in the opposite turning direction from the outer arc.
                moveTo(9.5f, 14.0f)
                curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
                reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
                reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
                close()
            }
        }

    .build().also { _search = it }
}

/**
 * Null until the getter first builds the icon; because it is private to the file, only that getter
 * assigns it.
 */
private var _search: IconPainter? = null
