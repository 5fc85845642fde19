package unnamed

import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

object HtmlUtil {
    /** Shows [html] in [textView], drawing every `<img>` in it as [icon] at the text's line height. */
    @JvmStatic
    fun setTextWithIcon(textView: TextView, html: String, icon: Drawable) {
        val size = textView.lineHeight
        icon.setBounds(0, 0, size, size)
        textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, { icon }, null)
    }

    /** [text] with its HTML entities and tags resolved, as it should be shown. */
    @JvmStatic
    fun toDisplayText(text: String?): CharSequence = Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_LEGACY)
}
