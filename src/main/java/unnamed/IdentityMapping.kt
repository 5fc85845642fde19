/*
 * Color converter that returns every packed color value unchanged, whatever the source, target or
 * intent.
 */
package unnamed

import androidx.compose.ui.graphics.colorspace.ColorSpace as ColorSpace2

class IdentityMapping(
  source: ColorSpace2,
  target: ColorSpace2,
  renderIntent: Int
) : ColorConverter(source, target, renderIntent) {
  override fun convert(l: Long): Long {
    return l
  }
}
