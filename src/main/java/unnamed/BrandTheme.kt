/*
 * Builds a theme color scheme from one brand color, deriving medium and disabled shades by
 * applying alpha to it and filling the other slots with a default color and the brand red
 * resource.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.flipboard.ui.core.R

@Composable
fun brandColors(color: Long): ThemeColors {
  val defaultColor = ColorLongs.DEFAULT_COLOR

  val mediumColor = ColorLongs.withAlpha(color, ThemeAlpha.resolve(0.74f, 0.6f))

  val disabledColor = ColorLongs.withAlpha(color, ThemeAlpha.resolve(0.38f, 0.38f))

  val disabledAltColor = ColorLongs.withAlpha(color, ThemeAlpha.resolve(0.38f, 0.38f))

  val brandRed = ColorResources.color(R.color.brand_red)

  return ColorSchemes.create(
    color, defaultColor, color, ColorResources.color(R.color.brand_red),
    defaultColor, defaultColor, defaultColor,
    color, mediumColor, disabledColor,
    brandRed, color, disabledAltColor,
  )
}
