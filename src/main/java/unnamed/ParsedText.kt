/*
 * Turns a comment's text and its section links into mention ranges, then renders them in Compose
 * as bold spans that can also be tapped. from filters and sorts the links into (start, end,
 * mention) triples, and annotated walks those triples in order. For each mention it copies the
 * plain text before it, then wraps the mention's range in a bold style or a clickable link.
 * ParsedTextView and MentionText call annotated on every composition; ParsedTextView also tracks
 * whether the layout overflowed, so that a first tap can lift the line limit.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import com.flipboard.data.models.Mention
import com.flipboard.data.models.ValidSectionLink

/** A comment's text with the users it mentions, each by its start and end offset in the text. */
class ParsedText(val text: String, val mentions: List<Triple<Int, Int, Mention>>) {
    companion object {
        /** The mentions are the user links whose referring text location lies in [text]. */
        fun from(text: String, links: List<ValidSectionLink>?): ParsedText {
            // A null links list is read as empty. A link that fails any check on its location,
            // offsets, type or username is dropped instead of raising an error.
            val mentions = links.orEmpty().mapNotNull { link ->
                val loc = link.referringTextLoc ?: return@mapNotNull null
                val start = loc.getOrNull(0) ?: return@mapNotNull null
                val end = loc.getOrNull(1) ?: return@mapNotNull null
                // Keeps only user links with 0 <= start < end <= text.length, so the substrings in
                // annotated stay in range; for example, start 3 and end 3 is dropped as an empty
                // range.
                if (link.type != "user" || start < 0 || end > text.length || start >= end) return@mapNotNull null
                val username = link.username ?: return@mapNotNull null
                // The id falls back to remoteId. The shown name falls back from title to
                // authorDisplayName, then to the username.
                val mention = Mention(username, link.userId ?: link.remoteId, link.title ?: link.authorDisplayName ?: username, link.imageUrl, link.remoteId, link.description, link.service)
                Triple(start, end, mention)
            }.sortedBy { it.first }
            // The mentions leave here sorted by start, which annotated relies on to walk the text
            // forward in a single pass.
            return ParsedText(text, mentions)
        }
    }

    /** The text with its mentions in bold; each is a link to [onMentionClick] unless that is null. */
    fun annotated(onMentionClick: ((Mention) -> Unit)?): AnnotatedString = AnnotatedString.Builder().apply {
        // at is the offset up to which text has already been appended.
        var at = 0
        for ((start, end, mention) in mentions) {
            // A mention that starts before at overlaps the one before it and is skipped. For
            // example, with ranges 0-5 and 3-8, only 0-5 is styled, and characters 5 to 8 are
            // later appended as plain text.
            if (start < at) continue
            append(text.substring(at, start))
            if (onMentionClick == null) {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(text.substring(start, end)) }
            } else {
                // The link's tag is the mention's userId, and a tap runs onMentionClick with this
                // mention.
                withLink(LinkAnnotation.Clickable(mention.userId, TextLinkStyles(SpanStyle(fontWeight = FontWeight.Bold))) { onMentionClick(mention) }) {
                    append(text.substring(start, end))
                }
            }
            at = end
        }
        // Appends whatever follows the last mention, or the whole text when there are no mentions.
        append(text.substring(at))
    }.toAnnotatedString()
}

/**
 * Shows [text] with its mentions in bold, each tap on one going to [onMentionClick]. An [expandable]
 * text cut at [maxLines] opens fully on a tap; otherwise a tap calls [onClick].
 */
@Composable
fun ParsedTextView(
    modifier: Modifier,
    text: ParsedText,
    onMentionClick: (Mention) -> Unit,
    style: TextStyle,
    color: Color,
    maxLines: Int,
    expandable: Boolean,
    onClick: () -> Unit,
) {
    // expanded starts false. Once a tap sets it, nothing here resets it for as long as this
    // composition remembers it.
    var expanded by remember { mutableStateOf(false) }
    // clipped is refreshed on every layout, so it reflects whether the current maxLines value cuts
    // the text.
    var clipped by remember { mutableStateOf(false) }
    // A tap expands the text only when it is expandable, currently cut and not yet expanded. Every
    // other tap goes to onClick, including all taps after expanding. Once expanded, maxLines
    // becomes Int.MAX_VALUE.
    Text(
        text = text.annotated(onMentionClick),
        modifier = modifier.clickable { if (expandable && clipped && !expanded) expanded = true else onClick() },
        color = color,
        maxLines = if (expanded) Int.MAX_VALUE else maxLines,
        style = style,
        onTextLayout = { clipped = it.hasVisualOverflow },
    )
}

/** [text] with its mentions in bold; they take taps only when [linksEnabled]. */
@Composable
fun MentionText(
    text: ParsedText,
    onMentionClick: (Mention) -> Unit,
    style: TextStyle,
    color: Color,
    maxLines: Int,
    softWrap: Boolean,
    linksEnabled: Boolean,
) {
    // takeIf yields null when links are off, so annotated renders the mentions bold without links
    // and taps on them do nothing.
    Text(text.annotated(onMentionClick.takeIf { linksEnabled }), color = color, maxLines = maxLines, softWrap = softWrap, style = style)
}
