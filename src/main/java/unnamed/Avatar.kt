/*
 * Draws a round avatar in Compose. One modifier chain sets size, clip, fill and border, and adds a
 * click handler when one is given. A letter tile or a Coil image then uses that chain.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

/**
 * Round user picture of [size]: the image at [imageUrl], or the initial of [name] on the
 * placeholder colour when there is no image.
 */
@Composable
fun Avatar(
    size: Dp,
    name: String,
    imageUrl: String?,
    contentDescription: String? = null,
    placeholder: Painter? = null,
    placeholderColor: Color = Color.LightGray,
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = Color.Transparent,
    onClick: (() -> Unit)? = null,
) {
    // Clip comes before the background, border and click, so the fill and the click indication
    // stay inside the circle. A null onClick adds no click handling.
    val modifier = Modifier
        .size(size)
        .clip(CircleShape)
        .background(backgroundColor)
        .border(1.dp, borderColor, CircleShape)
        .let { if (onClick != null) it.clickable(onClick = onClick) else it }
    // The letter tile is used only when there is neither a URL nor a placeholder painter. A
    // placeholder with a null URL goes to AsyncImage instead.
    if (imageUrl == null && placeholder == null) {
        Box(modifier.background(placeholderColor), contentAlignment = Alignment.Center) {
            // Shows the first character of the name, upper-cased, at 45% of the size. A 40 dp
            // avatar gets an 18 sp letter, and an empty name shows no letter.
            Text(text = name.take(1).uppercase(), color = Color.White, fontSize = (size.value * 0.45f).sp)
        }
    } else {
        // One painter serves both while loading and on failure, and with none given it is a flat
        // disc in placeholderColor. The description falls back to the name.
        AsyncImage(
            model = imageUrl,
            contentDescription = contentDescription ?: name,
            modifier = modifier,
            placeholder = placeholder ?: ColorPainter(placeholderColor),
            error = placeholder ?: ColorPainter(placeholderColor),
            contentScale = ContentScale.Crop,
        )
    }
}
