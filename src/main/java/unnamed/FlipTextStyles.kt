/*
 * Fixed Compose text styles. Size turns a font size, line height and weight into one TextStyle,
 * and headline and the TypeScale steps reuse those styles, so changing Body or Caption changes
 * every step built from them.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The app's text sizes for compose screens. */
object FlipTextStyles {
    class Size(fontSize: TextUnit, lineHeight: TextUnit, weight: FontWeight = FontWeight.Normal) {
        val regular = TextStyle(fontSize = fontSize, lineHeight = lineHeight, fontWeight = weight)
    }

    val Header = Size(20.sp, 26.sp, FontWeight.Bold)
    val Title = Size(16.sp, 22.sp, FontWeight.Bold)
    val Body = Size(14.sp, 20.sp)
    val Caption = Size(12.sp, 16.sp)

    class Headline(val small: TextStyle, val medium: TextStyle, val large: TextStyle)

    /**
     * The small headline is Header itself, 20 on 26 sp; medium and large are bold 26 on 32 and 32
     * on 40 sp.
     */
    val headline = Headline(Header.regular, Size(26.sp, 32.sp, FontWeight.Bold).regular, Size(32.sp, 40.sp, FontWeight.Bold).regular)
}

/** The title, body and label steps of the note and comment-context cards. */
object TypeScale {
    class Steps(val xSmall: TextStyle, val small: TextStyle, val medium: TextStyle, val large: TextStyle)

    val title = Steps(FlipTextStyles.Body.regular, FlipTextStyles.Body.regular, FlipTextStyles.Title.regular, FlipTextStyles.Header.regular)
    val body = Steps(FlipTextStyles.Caption.regular, FlipTextStyles.Caption.regular, FlipTextStyles.Body.regular, FlipTextStyles.Title.regular)
    /**
     * Label small differs from body small only by its medium weight on the 12 on 16 sp caption
     * size.
     */
    val label = Steps(FlipTextStyles.Caption.regular, FlipTextStyles.Caption.regular.copy(fontWeight = FontWeight.Medium), FlipTextStyles.Body.regular, FlipTextStyles.Title.regular)
}
