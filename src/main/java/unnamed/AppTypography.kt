/*
 * Each level pairs a primary and a secondary TextStyle, made by copying the regular FlipTextStyles
 * styles with a changed weight or letter spacing.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the magazine picker, in [FlipTextStyles] sizes. */
object AppTypography {
    class Level(val primary: TextStyle, val secondary: TextStyle)

    /**
     * Only the primary overline style is bold; both overline styles get 1 sp letter spacing.
     */
    val Overline = Level(FlipTextStyles.Caption.regular.copy(fontWeight = FontWeight.Bold, letterSpacing = 1.sp), FlipTextStyles.Caption.regular.copy(letterSpacing = 1.sp))
    val Heading = Level(FlipTextStyles.Title.regular, FlipTextStyles.Body.regular.copy(fontWeight = FontWeight.Bold))
    val Body = Level(FlipTextStyles.Body.regular, FlipTextStyles.Caption.regular)
}
