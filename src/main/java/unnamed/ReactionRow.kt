/*
 * Lays the reactions out as one vertically centered row of texts, each taken from the reaction's
 * toString.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The reactions on an item, each shown as its text in [color]; a tap goes to [onClick] when there is one. */
@Composable
fun ReactionRow(modifier: Modifier, color: Color, onClick: (() -> Unit)?, reactions: List<*>) {
    // Without a callback the caller's modifier passes through unchanged, so the row takes no
    // clicks.
    Row(if (onClick == null) modifier else modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        reactions.forEach { Text(it.toString(), color = color) }
    }
}
