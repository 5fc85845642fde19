/*
 * Builds the Compose parts of a feed item's caption: the author row, caption text with tappable
 * section links, a pin icon, a flip attribution card and the action bar. LinkedText.parse marks
 * each link title it finds in the text with bold and an annotation holding that link's list index.
 * CaptionText maps a tap back through the laid-out text to that annotation, and so to the link.
 * FeedActionCallbacks carries the handlers the caption and action bar call, and toCommentary turns
 * a FeedItem into the Commentary that the author row and flip card read.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.flipboard.data.models.Commentary
import com.flipboard.data.models.Mention
import com.flipboard.data.models.ValidSectionLink
import flipboard.model.FeedItem
import flipboard.model.toValidImage
import flipboard.model.toValidSectionLink

/** What the caption's action bar does on a tap, and what the caption does with its links and mentions. */
class FeedActionCallbacks(
    val onCommentActivated: () -> Unit,
    val onLinkClick: (ValidSectionLink) -> Unit,
    val onMentionClick: (Commentary, Mention) -> Unit,
    val onCountsChanged: (FeedItem) -> Unit,
    val onShareActivated: () -> Unit,
    val onProfileSticker: (ValidSectionLink) -> Unit,
    val onMentionSticker: (Commentary, Mention) -> Unit,
)

/** The item as a comment; [withText] false leaves its text out. */
fun FeedItem.toCommentary(withText: Boolean = true): Commentary = Commentary(
    id = id,
    type = type,
    service = service,
    text = if (withText) text else null,
    dateCreated = dateCreated,
    authorDisplayName = authorDisplayName,
    authorUsername = authorUsername,
    authorImage = authorImage?.toValidImage(),
    userId = userid,
    sectionLinks = sectionLinks?.mapNotNull { it.toValidSectionLink() },
    sourceURL = sourceURL,
)

/** Caption text whose section-link titles are marked, each with the index of its link in [links]. */
class LinkedText(val text: AnnotatedString, val links: List<ValidSectionLink>) {
    companion object {
        /**
         * CaptionText looks this tag up on a tap, so parse and the tap lookup must use the same
         * value.
         */
        const val LINK_TAG = "link"

        /**
         * Null text or null links count as empty, so a null text gives an empty caption with no
         * marks.
         */
        fun parse(text: String?, links: List<ValidSectionLink>?): LinkedText {
            val plain = text.orEmpty()
            val all = links.orEmpty()
            val annotated = buildAnnotatedString {
                append(plain)
                // A link without a title is skipped, but forEachIndexed still counts it, so later
                // annotations keep pointing at the right entry of the full links list.
                all.forEachIndexed { index, link ->
                    val title = link.title ?: return@forEachIndexed
                    // Only the first occurrence of a title is marked. In "Tech and Tech" with
                    // title "Tech", the range 0 to 4 is marked. A title that is not in the text
                    // gets no mark.
                    val start = plain.indexOf(title)
                    if (start >= 0) {
                        addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + title.length)
                        // The value is the link's index as a string, and the tap handler turns it
                        // back with toInt to index links.
                        addStringAnnotation(LINK_TAG, index.toString(), start, start + title.length)
                    }
                }
            }
            return LinkedText(annotated, all)
        }
    }
}

/** [text] in [style]; a tap on a marked link goes to [onLinkClick], anywhere else to [onClick]. */
@Composable
fun CaptionText(
    modifier: Modifier,
    text: LinkedText,
    onMentionClick: (Mention) -> Unit,
    style: TextStyle,
    color: Color,
    expandable: Boolean,
    onLinkClick: (ValidSectionLink) -> Unit,
    onClick: () -> Unit,
    onTextLayout: (TextLayoutResult) -> Unit,
) {
    // Holds the latest text layout so that a tap position can become a character offset. It is
    // null until the first layout, and taps before then go to onClick.
    var layout by remember { mutableStateOf<TextLayoutResult?>(null) }
    Text(
        text.text,
        modifier.pointerInput(text) {
            // pointerInput is keyed on text, so the tap handler restarts with the new LinkedText
            // whenever it changes.
            detectTapGestures { position ->
                val offset = layout?.getOffsetForPosition(position)
                // Looks for a link annotation covering exactly the tapped offset, and the first
                // one found wins.
                val link = offset?.let { text.text.getStringAnnotations(LinkedText.LINK_TAG, it, it).firstOrNull() }
                if (link != null) onLinkClick(text.links[link.item.toInt()]) else onClick()
            }
        },
        color = color,
        style = style,
        onTextLayout = {
            layout = it
            onTextLayout(it)
        },
    )
}

/** The author's avatar, name and post date; a tap on them opens the author when [showAuthorLink]. */
@Composable
fun AuthorAttribution(
    commentary: Commentary?,
    userId: String?,
    avatarUrl: String?,
    authorName: String?,
    postDate: String?,
    showAuthorLink: Boolean,
    onPinnedChange: (Boolean) -> Unit,
    onAuthorClick: (ValidSectionLink) -> Unit,
    onMentionClick: (Mention) -> Unit,
    onMoreClick: () -> Unit,
    onClick: () -> Unit,
) {
    // The author link comes from the commentary's section links. With no commentary or no such
    // link, a tap goes to onClick even when showAuthorLink is true.
    val authorLink = commentary?.sectionLinks?.findAuthorLink()
    Row(
        Modifier.fillMaxWidth().padding(16.dp).clickable {
            if (showAuthorLink && authorLink != null) onAuthorClick(authorLink) else onClick()
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(avatarUrl, contentDescription = null, modifier = Modifier.size(32.dp).clip(CircleShape))
        Column(Modifier.padding(start = 8.dp)) {
            // A null name or date shows as empty text rather than being dropped, so the column
            // keeps both lines.
            Text(authorName.orEmpty(), style = FlipTextStyles.Title.regular)
            Text(postDate.orEmpty(), style = FlipTextStyles.Caption.regular)
        }
    }
}

/**
 * A filled pin icon with no content description; the caller's modifier sets its size and place.
 */
@Composable
fun PinnedIndicator(modifier: Modifier) {
    Icon(painterResource(flipboard.core.R.drawable.ic_blnc_pinned_filled), contentDescription = null, modifier = modifier)
}

/** Who flipped the item and where to, as a note card: the caption and author of [attribution] and the title of [link]. */
@Composable
fun FlipAttributionHeader(
    attribution: Commentary,
    link: ValidSectionLink,
    onClick: () -> Unit,
    onMentionClick: (Mention) -> Unit,
    onAuthorClick: () -> Unit,
    onLinkClick: () -> Unit,
) {
    // Maps the flip commentary and its target link onto note-card state. The comment becomes the
    // caption, and the link title becomes the magazine title.
    val state = NoteCommentState(
        caption = attribution.text,
        sectionLinks = attribution.sectionLinks,
        authorName = attribution.authorDisplayName,
        authorImageUrl = attribution.authorImage?.url,
        magazineTitle = link.title,
        timestamp = attribution.dateCreated,
        isInSnippet = false,
        isEditable = true,
    )
    NoteCommentRow(state, attribution.authorDisplayName, null, true, true, false, emptyList<Any>(), onClick, onAuthorClick, onLinkClick, onMentionClick)
}

/** Like, comment and share buttons with their counts; comment and share taps go to [callbacks]. */
@Composable
fun ActionBar(states: CoreActionStates, callbacks: FeedActionCallbacks) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // Flip never appears in this bar, and neither does any action whose visible state is
        // false. The remaining actions keep the order of states.all.
        states.all.filter { it.action != CoreAction.FLIP && it.visibleState.value }.forEach { state ->
            val onClick = when (state.action) {
                // Only comment and share actions reach a callback, and share and share-URL both go
                // to onShareActivated. Any other action gets a click that does nothing.
                CoreAction.COMMENT -> callbacks.onCommentActivated
                CoreAction.SHARE, CoreAction.SHARE_URL -> callbacks.onShareActivated
                else -> ({})
            }
            // A button whose enabledState is false is still shown, but it ignores taps.
            TextButton(onClick = onClick, enabled = state.enabledState.value) {
                Icon(painterResource(iconFor(state)), contentDescription = null)
                // A count of zero or less shows the icon alone. For example, 3 shows "3" next to
                // the icon and 0 shows no number.
                val count = state.countState.intValue
                if (count > 0) Text(count.toString())
            }
        }
    }
}
