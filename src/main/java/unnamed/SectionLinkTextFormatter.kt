/*
 * Builds the label for a section link. The subscription case yields the trimmed on_service string,
 * filled with the creator name (or empty) and a second resource string. Otherwise the non-null
 * texts before and after are joined with dot_separator. When a link is given, HtmlUtil styles the
 * joined text with the highlight color, bold typeface, no underline and the click callback.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface

import com.flipboard.data.models.ValidSectionLink

import flipboard.core.R

import java.util.ArrayList

object SectionLinkTextFormatter {

    @JvmStatic
    fun formatSectionLinkText(
        context: Context,
        articleLink: ValidSectionLink?,
        textBefore: String?,
        textAfter: String?,
        highlightColor: Int,
        boldTypeface: Typeface,
        isYoutubeSubscription: Boolean,
        youtubeCreatorName: String?,
        onClick: (ValidSectionLink) -> Unit,
    ): CharSequence {
        return if (isYoutubeSubscription) {
            context.getString(
                R.string.on_service,
                youtubeCreatorName ?: "",
                context.getString(R.string.youtube)
            ).trim()
        } else {
            val linkText = arrayOf(textBefore, textAfter)
            // Null parts drop out, so a single present part appears alone with no separator, and
            // two null parts give an empty string.
            val joinedText = linkText.filterNotNullTo(ArrayList<String>())
                .joinToString(context.getString(R.string.dot_separator))

            if (articleLink != null) {
                HtmlUtil.styleText(
                    joinedText,
                    listOf(articleLink),
                    linkColor = highlightColor,
                    typeface = boldTypeface,
                    underline = false,
                    onLinkClick = onClick
                )
            } else {
                joinedText
            }
        }
    }
}
