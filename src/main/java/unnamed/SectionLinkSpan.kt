/*
 * Clickable text span that hands its section link to a callback and draws the text in a given
 * color.
 */
package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.flipboard.data.models.ValidSectionLink

class SectionLinkSpan(
    val onClickAction: (ValidSectionLink) -> Unit,
    val link: ValidSectionLink,
    val linkColor: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClickAction(link)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Only the color is set on the paint.
        ds.color = linkColor
    }
}
