/*
 * Draws the core actions bar in Compose from its CoreActionStates. Each state's value is read
 * during composition, so the row redraws when the bar changes a count, visibility, enabled or
 * selected state. iconFor picks each button's drawable.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import flipboard.core.R
import flipboard.gui.section.CoreActionsBar

/** The see-through surface the core actions are drawn on. */
@Composable
fun ActionsSurface(content: @Composable () -> Unit) {
    Surface(color = Color.Transparent, content = content)
}

/**
 * One button per visible action of [bar], with its count. A tap on the button goes to the bar's
 * click callback with the first flag false; a tap on the count, to see who liked or flipped, with it true.
 */
@Composable
fun CoreActionsContent(bar: CoreActionsBar) {
    // A bar flagged always dark gets white icons and counts; otherwise they take the surrounding
    // content color.
    val tint = if (bar.backgroundAlwaysDark) Color.White else LocalContentColor.current
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = if (bar.centerAllActions) Arrangement.Center else Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Hidden actions take no slot, so with SpaceBetween the remaining buttons spread across
        // the full width.
        bar.coreActionStates.all.filter { it.visibleState.value }.forEach { state ->
            TextButton(
                onClick = { bar.onCoreActionClick?.invoke(state.action, false, state.activityItemState.value) },
                enabled = state.enabledState.value
            ) {
                Icon(painterResource(iconFor(state)), contentDescription = null, tint = tint)
                val count = state.countState.intValue
                // A count of 0 shows only the icon, and a count of 3 shows "3" after it. The
                // count's own clickable does not follow the button's enabled flag.
                if (count > 0) {
                    Text(count.toString(), Modifier.clickable { bar.onCoreActionClick?.invoke(state.action, true, state.activityItemState.value) }, color = tint)
                }
            }
        }
    }
}

/**
 * Only LIKE depends on state: selected gives the filled heart.
 */
internal fun iconFor(state: CoreActionStates.ActionState) = when (state.action) {
    CoreAction.LIKE -> if (state.selectedState.value) R.drawable.ic_blnc_heart_filled else R.drawable.ic_blnc_heart
    CoreAction.COMMENT -> R.drawable.ic_blnc_comment
    CoreAction.FLIP -> R.drawable.ic_blnc_flip
    CoreAction.SHARE -> R.drawable.ic_blnc_share
    CoreAction.SHARE_URL -> R.drawable.ic_open_in_new
}
