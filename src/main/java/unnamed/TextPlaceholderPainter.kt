/*
 * Builds a Compose painter from a letter-tile drawable, drawn into a bitmap at the requested size
 * in pixels.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap

/** The letter-tile avatar (the name's initial on its colour) shown while a round avatar loads or when it fails. */
object TextPlaceholderPainter {
    @Composable
    fun create(name: String, sizeDp: Float): Painter {
        val context = LocalContext.current
        // Converts dp to whole pixels at the current density, so 40dp at density 2.5 gives 100px
        // and the bitmap matches screen resolution.
        val sizePx = with(LocalDensity.current) { sizeDp.dp.roundToPx() }
        // Keyed on name and pixel size, the bitmap is rebuilt only when one of them changes, not
        // on every recomposition; a new context alone does not rebuild it.
        return remember(name, sizePx) {
            BitmapPainter(FeedItemText.createAvatarDrawable(context, sizePx, name).toBitmap(sizePx, sizePx).asImageBitmap())
        }
    }
}
