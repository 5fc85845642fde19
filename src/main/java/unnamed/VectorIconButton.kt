/*
 * Modifier order sets the shape: size fixes the diameter, clip makes both the fill and the click
 * ripple circular, and clickable comes last so it acts within the clip.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/** A round button of [size] showing [imageVector] in [tint] on [backgroundColor]. */
@Composable
fun VectorIconButton(
    imageVector: ImageVector,
    onClick: () -> Unit,
    backgroundColor: Color,
    size: Dp,
    tint: Color,
) {
    Box(
        Modifier.size(size).clip(CircleShape).background(backgroundColor).clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription leaves the icon unannounced by accessibility services, and the
        // button carries no other label.
        Icon(imageVector = imageVector, contentDescription = null, tint = tint)
    }
}
