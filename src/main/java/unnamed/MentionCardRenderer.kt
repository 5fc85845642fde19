/*
 * Builds three Compose pieces for a comment screen: a header with an optional thumbnail, title and
 * attribution; a summary with a caption and attribution; and a note comment row with caption,
 * avatar, attribution, relative timestamp, comment button and reactions. Each composable reads
 * only the item or state passed in and keeps no state of its own. Taps on mentions, authors,
 * magazines and the comment button go straight to the caller's callbacks. In the row, the
 * `isEditable` and `isInSnippet` flags choose between two colour palettes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.flipboard.data.models.Mention
import com.flipboard.ui.core.R
import flipboard.core.R as CoreR
import unnamed.ParsedText as MentionTextContent
import unnamed.RelativeTimeFormatter.formatRelativeTime
import unnamed.TypeScale as TextStyles

/**
 * Header section with image, title, and attribution
 */
@Composable
fun ContextItemHeader(item: CommentContextItem) {
    // `background` comes before `padding` in the modifier chain, so the reversed surface colour
    // also fills the 16dp padding area, not just the content.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.surface_primary_reverse),
                shape = RectangleShape,
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The image and the 8dp spacer after it sit in the same branch, so a missing
            // `imageUrl` removes the gap as well and the text moves to the left edge. The `!!`
            // below depends on this null check.
            if (item.imageUrl != null) {
                // The thumbnail is cropped to a 48dp square with 4dp rounded corners and fades in
                // when it loads. A null content description treats it as decorative.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(item.imageUrl!!)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop,
                )
                Spacer(modifier = Modifier.width(8.dp))
            }

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Title and attribution are each optional and each limited to one ellipsized line.
                // The 4dp spacer appears only after a title, so an attribution on its own has no
                // gap above it.
                if (item.title != null) {
                    Text(
                        text = item.title!!,
                        color = colorResource(id = R.color.text_primary_reverse),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.title.medium,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }

                if (item.attribution != null) {
                    Text(
                        text = item.attribution!!,
                        color = colorResource(id = R.color.text_secondary_reverse),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.body.xSmall,
                    )
                }
            }
        }
    }
}

/**
 * Summary section with caption text and attribution
 */
@Composable
fun ContextItemSummary(
    item: CommentContextItem,
    linksEnabled: Boolean,
    onMentionClick: (Mention) -> Unit,
) {
    // The summary uses the note surface colour rather than the reversed surface used by the
    // header, with the same 16dp padding drawn inside the background.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(
                color = colorResource(id = CoreR.color.note_surface_primary),
                shape = RectangleShape,
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caption is parsed together with `sectionLinks` into mention text, shown in up to
        // five wrapped lines. Whether its links respond depends on the caller's `linksEnabled`.
        if (item.captionText != null) {
            MentionText(
                text = MentionTextContent.from(item.captionText!!, item.sectionLinks),
                onMentionClick = onMentionClick,
                style = TextStyles.title.large,
                color = colorResource(id = R.color.text_primary_reverse),
                maxLines = 5,
                softWrap = true,
                linksEnabled = linksEnabled,
            )
        }

        // The attribution is hidden when `isFlipAttribution` is true, even if it is non-null. The
        // 8dp spacer is inside the same branch, so no space is left behind.
        if (item.attribution != null && !item.isFlipAttribution) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = item.attribution!!,
                color = colorResource(id = CoreR.color.gray_medium_light),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.body.xSmall,
            )
        }
    }
}

/**
 * Note comment card with caption, author avatar, attribution, timestamp, comment button and reactions
 */
@Composable
fun NoteCommentRow(
    state: NoteCommentState,
    avatarContentDescription: String?,
    commentIconRes: Int?,
    isCommentEnabled: Boolean,
    areReactionsEnabled: Boolean,
    showReactions: Boolean,
    reactions: List<*>,
    onCommentClicked: () -> Unit,
    onAuthorProfileClicked: () -> Unit,
    onMagazinePageClicked: () -> Unit,
    onMentionClick: (Mention) -> Unit,
) {
    val magazineTitle = state.magazineTitle
    val authorName = state.authorName
    val caption = state.caption
    val isInSnippet = state.isInSnippet
    val isEditable = state.isEditable
    // Background choice: editable and in a snippet gives `note_surface_primary`; editable and not
    // in a snippet gives `note_surface_secondary`; non-editable always gives `surface_secondary`,
    // whatever `isInSnippet` is.
    val snippetBackgroundColor = if (isEditable) {
        if (isInSnippet) CoreR.color.note_surface_primary else CoreR.color.note_surface_secondary
    } else {
        R.color.surface_secondary
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = snippetBackgroundColor),
                shape = RectangleShape,
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This one colour is reused for the caption, the attribution text, the comment icon and
        // the reaction row, so they all switch together when `isEditable` changes.
        val textColor = colorResource(id = if (isEditable) R.color.text_primary_reverse else R.color.text_primary)

        // Caption
        if (caption != null && !isInSnippet) {
            // The caption shows only outside a snippet. Its links follow `isCommentEnabled`, not a
            // separate links flag.
            MentionText(
                text = MentionTextContent.from(caption, state.sectionLinks),
                onMentionClick = onMentionClick,
                style = TextStyles.body.xSmall,
                color = textColor,
                maxLines = 5,
                softWrap = true,
                linksEnabled = isCommentEnabled,
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null author name becomes an empty string for the avatar. A placeholder painter is
            // loaded only when `commentIconRes` is non-null.
            Avatar(
                size = 40.dp,
                name = authorName ?: "",
                imageUrl = state.authorImageUrl,
                contentDescription = avatarContentDescription,
                placeholder = if (commentIconRes == null) null else painterResource(id = commentIconRes),
                backgroundColor = colorResource(id = CoreR.color.white),
                borderColor = colorResource(id = R.color.border_stroke),
                onClick = onAuthorProfileClicked,
            )
            Spacer(modifier = Modifier.width(8.dp))

            // `weight(1f)` gives this column all the width left over, so the comment button and
            // reactions stay at the right end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val context = LocalContext.current
                val deemphasizedColor = colorResource(
                    id = if (isEditable) CoreR.color.gray_medium_light else R.color.text_tertiary,
                )

                // "flipped by <author> in <magazine>", or only the author when there is no magazine
                val attribution = if (!magazineTitle.isNullOrBlank() && !authorName.isNullOrBlank()) {
                    // The author link covers the first `authorName.length` characters, so it marks
                    // the name only if the format puts the name first. Example: for the text "Ann
                    // flipped into Tech" (length 21), the author link covers 0..3, `magazineStart`
                    // is 17, the muted style covers 3..17 and the magazine link covers 17..21.
                    val flippedBy = context.getString(
                        CoreR.string.flipped_by_user_in_magazine_format,
                        authorName,
                        magazineTitle,
                    )
                    buildAnnotatedString {
                        append(flippedBy)
                        addLink(
                            LinkAnnotation.Clickable("author") { onAuthorProfileClicked() },
                            0,
                            authorName.length,
                        )
                        // `lastIndexOf` picks the last place the magazine title appears, and the
                        // magazine link runs from there to the end. The muted range uses
                        // `indexOf(authorName)`, the first place the name appears.
                        val magazineStart = flippedBy.lastIndexOf(magazineTitle)
                        addStyle(
                            SpanStyle(color = deemphasizedColor),
                            flippedBy.indexOf(authorName) + authorName.length,
                            magazineStart,
                        )
                        addLink(
                            LinkAnnotation.Clickable("magazine") { onMagazinePageClicked() },
                            magazineStart,
                            flippedBy.length,
                        )
                    }
                } else if (!authorName.isNullOrBlank()) {
                    // Without a magazine, the whole attribution is just the author's name, and all
                    // of it is the author profile link.
                    buildAnnotatedString {
                        append(authorName)
                        addLink(
                            LinkAnnotation.Clickable("author") { onAuthorProfileClicked() },
                            0,
                            authorName.length,
                        )
                    }
                } else {
                    // Null here means neither a magazine title with an author nor an author alone
                    // is present, so no attribution line is drawn.
                    null
                }

                if (attribution != null) {
                    // The annotated string is rendered with `BasicText` in the small label style,
                    // tinted with the shared text colour; the link annotations make its spans
                    // clickable.
                    BasicText(
                        text = attribution,
                        style = TextStyles.label.small.copy(color = textColor),
                    )
                }

                // A null timestamp skips the line entirely. Otherwise it is shown as relative
                // time: `cta_gray` when editable in a snippet, `gray_medium_light` when editable
                // elsewhere, `text_tertiary` when not editable.
                val timestamp = state.timestamp?.let { formatRelativeTime(LocalContext.current, it) }
                if (timestamp != null) {
                    Text(
                        text = timestamp,
                        color = colorResource(
                            id = if (isEditable) {
                                if (isInSnippet) CoreR.color.cta_gray else CoreR.color.gray_medium_light
                            } else {
                                R.color.text_tertiary
                            },
                        ),
                        style = TextStyles.body.medium,
                    )
                }
            }
            Spacer(modifier = Modifier.width(8.dp))

            // Comment button
            if (areReactionsEnabled) {
                // The comment button depends on `areReactionsEnabled`, not `isCommentEnabled`.
                // When `showReactions` is true, its icon is drawn at 0.38 alpha instead of full
                // opacity.
                iconButton(
                    icon = CoreR.drawable.ic_blnc_comment,
                    onClick = onCommentClicked,
                    modifier = Modifier.size(32.dp),
                    iconColor = textColor,
                    iconAlpha = if (showReactions) 0.38f else 1f,
                )
            }
            // This spacer is outside the button's branch, so the 8dp gap stays even when the
            // button is hidden.
            Spacer(modifier = Modifier.width(8.dp))
            // The reaction row is always drawn last, at 32dp, in the shared text colour, with the
            // `reactions` list passed through unchanged.
            ReactionRow(
                Modifier.size(32.dp),
                textColor,
                null,
                reactions,
            )
        }
    }
}
