/*
 * Compose building blocks that show a commentary: a mention list with vertical spacing, a compact
 * commentary row with an overflow moderation menu, and a larger body block with parsed text, an
 * author line and a magazine line. CommentaryItem lays out an avatar, a name and a secondary line.
 * Taps on the avatar and the name go through notifyAuthorClicked, and the row embeds
 * ModerationDialogs whenever a commentary is present. ModerationDialogs holds four remembered
 * flags: one for the menu and one for each confirmation dialog. Picking a menu item closes the
 * menu and opens one dialog, whose confirm action passes the commentary to the matching callback.
 * CommentaryBody stands apart and builds its highlighted magazine line from the link title.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import com.flipboard.data.models.Commentary
import com.flipboard.data.models.Mention
import com.flipboard.data.models.ValidSectionLink
import flipboard.core.R

/**
 * Holds no state of its own; every composable takes its data and callbacks as parameters, so the
 * only state is the remembered flags inside ModerationDialogs.
 */
object CommentaryUi {
    // Renders the mentions section with spacing before and after.
    @Composable
    fun MentionsSection(
        mentions: MentionGroup,
        onMentionClick: (MentionItem, Boolean, Boolean) -> Unit,
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // followEnabled is fixed to true here, and onMentionClick is handed through unchanged, so
        // its two Boolean arguments are whatever MentionList supplies when it calls back.
        MentionList(
            mentions = mentions,
            followEnabled = true,
            onClick = onMentionClick
        )
        Spacer(modifier = Modifier.height(12.dp))
    }

    // Renders a single commentary item with optional decorations.
    @Composable
    fun CommentaryItem(
        commentary: Commentary?,
        title: String,
        subtitle: String,
        body: String,
        linkUrl: String,
        isActive: Boolean,
        onClick: (ValidSectionLink) -> Unit,
        onLike: (Commentary) -> Unit,
        onShare: (Commentary) -> Unit,
        onDelete: (Commentary) -> Unit,
        onAuthorClick: () -> Unit,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar gets body as its name and subtitle as its image URL. A tap goes through
            // notifyAuthorClicked, which does nothing unless the commentary carries an author-type
            // link.
            Avatar(
                size = 32.dp,
                name = body,
                imageUrl = subtitle,
                placeholderColor = colorResource(R.color.gray_lightest),
                onClick = { notifyAuthorClicked(onClick, commentary) }
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the text column the row width left after the avatar, the spacer and
            // the trailing menu button are measured.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = body,
                    modifier = Modifier.clickable { notifyAuthorClicked(onClick, commentary) },
                    color = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse),
                    maxLines = 1,
                    style = FlipTextStyles.Caption.regular
                )

                // The chain is null-safe, so a null commentary, missing section links, a missing
                // author link or a null author title all fall through to the else branch, which
                // shows linkUrl.
                val section = commentary?.sectionLinks
                val author = section?.findAuthorLink()
                val authorName = author?.title
                if (isActive && author != null && authorName != null) {
                    // Highlight the magazine name at the position of the format placeholder.
                    val format = stringResource(R.string.added_to_magazine_format)
                    // Looks first for a plain %s and then for the positional %1$s. For a format
                    // "Added to %s" the index is 9, so the span runs from 9 to 9 plus the name
                    // length in the formatted text.
                    val placeholderIndex = format.indexOf("%s").takeIf { it != -1 } ?: format.indexOf("%1\$s")
                    // With no placeholder found, the formatted text is shown without any span, so
                    // a range never starts at -1.
                    val magazineText = if (placeholderIndex == -1) {
                        AnnotatedString(stringResource(R.string.added_to_magazine_format, authorName))
                    } else {
                        AnnotatedString(
                            stringResource(R.string.added_to_magazine_format, authorName),
                            spanStyles = listOf(
                                AnnotatedString.Range(
                                    SpanStyle(color = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse)),
                                    placeholderIndex,
                                    placeholderIndex + authorName.length
                                )
                            )
                        )
                    }
                    // This tap passes the author link itself to onClick, while the name Text above
                    // goes through notifyAuthorClicked, which looks up the author link by type.
                    Text(
                        text = magazineText,
                        modifier = Modifier.clickable { onClick(author) },
                        color = colorResource(com.flipboard.ui.core.R.color.text_secondary_reverse),
                        maxLines = 1,
                        style = FlipTextStyles.Caption.regular
                    )
                } else {
                    // This fallback line is plain text with no click handler.
                    Text(
                        text = linkUrl,
                        color = colorResource(com.flipboard.ui.core.R.color.text_secondary_reverse),
                        maxLines = 1,
                        style = FlipTextStyles.Caption.regular
                    )
                }
            }

            // The overflow menu is composed only when there is a commentary, because every
            // moderation callback takes one. title is passed as body, and ModerationDialogs
            // compares it with userId to decide authorship.
            if (commentary != null) {
                ModerationDialogs(
                    commentary = commentary,
                    body = title,
                    onFlag = onLike,
                    onBlock = onShare,
                    onHide = onDelete,
                    onDismiss = onAuthorClick
                )
            }
        }
    }

    // Forwards the author section link when available.
    fun notifyAuthorClicked(
        onAuthorClick: (ValidSectionLink) -> Unit,
        commentary: Commentary?,
    ) {
        // Takes the first link whose type equals "author". If there is no match or the commentary
        // is null, the callback is never invoked.
        val link = commentary?.sectionLinks?.firstOrNull { it.type == "author" }
        if (link != null) {
            onAuthorClick(link)
        }
    }

    // Shows the overflow menu and its confirmation dialogs.
    @Composable
    fun ModerationDialogs(
        commentary: Commentary,
        body: String,
        onFlag: (Commentary) -> Unit,
        onBlock: (Commentary) -> Unit,
        onHide: (Commentary) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Keep dialog state local to this call site.
        val context = LocalContext.current
        // remember keeps these flags across recompositions at this call site. All of them start
        // false, so nothing is open on first display.
        val showMenu = remember { mutableStateOf(false) }
        val showFlagDialog = remember { mutableStateOf(false) }
        val showBlockDialog = remember { mutableStateOf(false) }
        val showHideDialog = remember { mutableStateOf(false) }
        // When body equals the commentary's userId, the flag and block items are left out and only
        // the hide item remains.
        val isAuthor = commentary.userId == body

        Box {
            VectorIconButton(
                imageVector = Icons.Filled.MoreVert,
                onClick = { showMenu.value = true },
                backgroundColor = Color.Transparent,
                size = 24.dp,
                tint = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse)
            )
            // Dismissing the menu by tapping outside only clears showMenu and opens no dialog.
            DropdownMenu(
                expanded = showMenu.value,
                onDismissRequest = { showMenu.value = false }
            ) {
                if (!isAuthor) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.flag_inappropriate)) },
                        onClick = {
                            showMenu.value = false
                            showFlagDialog.value = true
                        }
                    )
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.block_user_confirm_button)) },
                        onClick = {
                            showMenu.value = false
                            showBlockDialog.value = true
                        }
                    )
                }
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.hide_confirm_button)) },
                    onClick = {
                        showMenu.value = false
                        showHideDialog.value = true
                    }
                )
            }
        }

        // Each dialog is composed only while its flag is true, and its dialogs sit outside the
        // Box. Here onConfirm only calls onFlag with the commentary, and the flag is reset in
        // onDismissRequest.
        if (showFlagDialog.value) {
            ConfirmDialog(
                text = stringResource(R.string.flag_inappropriate),
                cancelText = stringResource(R.string.cancel_button),
                onDismissRequest = { showFlagDialog.value = false },
                onConfirm = { onFlag(commentary) },
                title = { Text(stringResource(R.string.flag_comment_title)) },
                message = { Text(stringResource(R.string.flag_comment_message)) }
            )
        }
        // The title formats authorDisplayName, using an empty string when it is null so formatting
        // still gets an argument.
        if (showBlockDialog.value) {
            ConfirmDialog(
                text = stringResource(R.string.block_user_confirm_button),
                cancelText = stringResource(R.string.cancel_button),
                onDismissRequest = { showBlockDialog.value = false },
                onConfirm = { onBlock(commentary) },
                title = {
                    Text(stringResource(R.string.block_user_title_format, commentary.authorDisplayName.orEmpty()))
                },
                message = { Text(stringResource(R.string.block_user_message)) }
            )
        }
        // As with block, the message falls back to an empty author name when authorDisplayName is
        // null.
        if (showHideDialog.value) {
            ConfirmDialog(
                text = stringResource(R.string.hide_confirm_button),
                cancelText = stringResource(R.string.cancel_button),
                onDismissRequest = { showHideDialog.value = false },
                onConfirm = { onHide(commentary) },
                title = { Text(stringResource(R.string.hide_comment_title)) },
                message = {
                    Text(stringResource(R.string.hide_comment_message_format, commentary.authorDisplayName.orEmpty()))
                }
            )
        }
    }

    // Renders the commentary text, its author and the magazine it was added to.
    @Composable
    fun CommentaryBody(
        commentary: Commentary,
        link: ValidSectionLink,
        onClick: () -> Unit,
        onLike: (Mention) -> Unit,
        onShare: () -> Unit,
        onAuthorClick: () -> Unit,
    ) {
        // A null text becomes empty, which skips the parsed-text block and its trailing 12dp
        // spacer, so the author row then follows straight after the top spacer.
        val body = commentary.text.orEmpty()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.note_surface_secondary))
                .padding(horizontal = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            val authorName = commentary.authorDisplayName
            if (body.isNotEmpty()) {
                // The remember is keyed on body and sectionLinks, so the parsed text is rebuilt
                // when either changes at this position.
                val parsedText = remember(body, commentary.sectionLinks) { ParsedText.from(body, commentary.sectionLinks) }
                // Shown collapsed to four lines with expansion allowed. Mention taps go to onLike
                // and other taps go to onClick.
                ParsedTextView(
                    modifier = Modifier.fillMaxWidth(),
                    text = parsedText,
                    onMentionClick = onLike,
                    style = FlipTextStyles.Body.regular,
                    color = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse),
                    maxLines = 4,
                    expandable = true,
                    onClick = onClick
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Unlike the avatar in CommentaryItem, this one has no click handler. A null
                // authorImage gives a null imageUrl.
                Avatar(
                    size = 40.dp,
                    name = authorName.orEmpty(),
                    imageUrl = commentary.authorImage?.url,
                    placeholderColor = colorResource(R.color.gray_lightest)
                )
                Spacer(modifier = Modifier.width(12.dp))
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Tapping the author name calls onShare, and a null name shows as empty text.
                    Text(
                        text = authorName.orEmpty(),
                        modifier = Modifier.clickable { onShare() },
                        color = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse),
                        maxLines = 1,
                        style = FlipTextStyles.Body.regular
                    )

                    val magazineTitle = link.title
                    if (magazineTitle != null) {
                        // The magazine line is shown only when the link has a title.
                        val magazineText = stringResource(R.string.added_to_magazine_format, magazineTitle)
                        // indexOf finds the first place the title appears in the formatted text.
                        // For the title "News" in "Added to News", start is 9 and the span covers
                        // 9 to 13.
                        val start = magazineText.indexOf(magazineTitle)
                        Text(
                            text = AnnotatedString(
                                magazineText,
                                spanStyles = listOf(
                                    AnnotatedString.Range(
                                        SpanStyle(color = colorResource(com.flipboard.ui.core.R.color.text_primary_reverse)),
                                        start,
                                        start + magazineTitle.length
                                    )
                                )
                            ),
                            modifier = Modifier.clickable { onAuthorClick() },
                            color = colorResource(com.flipboard.ui.core.R.color.text_secondary_reverse),
                            maxLines = 1,
                            style = FlipTextStyles.Body.regular
                        )
                    }
                }
            }
            // This spacer matches the 16dp top spacer, so the block has the same padding above and
            // below.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
