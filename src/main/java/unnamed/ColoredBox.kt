/*
 * Draws a full-width rectangle, by default a faint onSurface line, whose height in dp comes from
 * the alpha parameter.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun ColoredBox(modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f), alpha: Float = 1.0f) {
    // a zero height means one physical pixel
    val calc = if (alpha.compareTo(0.0f) == 0) 1.0f / LocalDensity.current.density else alpha
    // The alpha value becomes the height here, not an opacity; any transparency comes from the
    // color itself.
    Box(modifier.fillMaxWidth().height(calc.dp).background(color = color, shape = RectangleShape))
}
