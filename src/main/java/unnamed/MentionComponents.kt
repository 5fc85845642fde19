/*
 * Builds the composer screen: mentionComposer stacks a toolbar from submitButton, a scrolling list
 * built by MentionListContent inside mentionSuggestions, and a row of action buttons from
 * actionIcons. The caller holds the state and passes it in as parameters, and user actions go back
 * out through the callbacks. The current attachment decides two things: whether a remove callback
 * reaches the list, and whether the image, camera and link buttons are enabled. The preview
 * composables lay source, time and title text over a scrimmed image inside a Box aligned to
 * TopEnd, and draw an optional close button last.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.flipboard.data.models.Mention
import flipboard.core.R
import java.util.Locale

/**
 * Lays out up to four 48dp round buttons from left to right. hideImage removes the image, camera
 * and link buttons together, and the camera button also needs showCamera. For example,
 * showMention=true, hideImage=false and showCamera=false gives mention, image, link. The enabled
 * flag goes only to the image, camera and link buttons; the mention button is called without it.
 */
@Composable
fun actionIcons(
    enabled: Boolean,
    hideImage: Boolean,
    showCamera: Boolean,
    showMention: Boolean,
    onMention: () -> Unit,
    onImage: () -> Unit,
    onCamera: () -> Unit,
    onLink: () -> Unit
) {
    Row(
        Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showMention) {
            RoundIconButton(
                painter = painterResource(R.drawable.ic_mention),
                onClick = onMention,
                backgroundColor = colorResource(com.flipboard.ui.core.R.color.surface_primary),
                size = 48.dp,
                iconSize = 20.dp,
                padding = 8.dp,
                tint = colorResource(com.flipboard.ui.core.R.color.text_primary)
            )
            Spacer(Modifier.width(12.dp))
        }
        if (!hideImage) {
            RoundIconButton(
                painter = painterResource(R.drawable.ic_image),
                onClick = onImage,
                backgroundColor = colorResource(com.flipboard.ui.core.R.color.surface_primary),
                size = 48.dp,
                iconSize = 20.dp,
                padding = 8.dp,
                enabled = enabled,
                tint = colorResource(com.flipboard.ui.core.R.color.text_primary)
            )
            // The camera's leading spacer sits inside this branch, so each pair of visible buttons
            // gets exactly one 12dp gap.
            if (showCamera) {
                Spacer(Modifier.width(12.dp))
                RoundIconButton(
                    painter = painterResource(R.drawable.ic_camera_outline),
                    onClick = onCamera,
                    backgroundColor = colorResource(com.flipboard.ui.core.R.color.surface_primary),
                    size = 48.dp,
                    iconSize = 20.dp,
                    padding = 8.dp,
                    enabled = enabled,
                    tint = colorResource(com.flipboard.ui.core.R.color.text_primary)
                )
            }
            Spacer(Modifier.width(12.dp))
            RoundIconButton(
                painter = painterResource(R.drawable.ic_link),
                onClick = onLink,
                backgroundColor = colorResource(com.flipboard.ui.core.R.color.surface_primary),
                size = 48.dp,
                iconSize = 20.dp,
                padding = 8.dp,
                enabled = enabled,
                tint = colorResource(com.flipboard.ui.core.R.color.text_primary)
            )
        }
    }
}

/**
 * Hosts the list body in a LazyColumn with 12dp side padding; rememberLazyListState keeps the
 * scroll position across recompositions.
 */
@Composable
fun mentionSuggestions(
    attachment: ComposeAttachment,
    serviceId: String?,
    placeholder: String,
    helperText: String?,
    mentions: List<Mention>,
    onMentionClick: (Mention) -> Unit,
    onRemoveAttachment: (() -> Unit)?,
    textValue: TextFieldValue,
    inputController: InputController?,
    onTextChange: (TextFieldValue) -> TextFieldValue
) {
    val listState = rememberLazyListState()
    // The item-content lambda is rebuilt only when a key is unequal to its previous value.
    // textValue is one of the keys, so every text edit rebuilds it. Callback lambdas that the
    // caller recreates on each composition also rebuild it.
    val content = remember(
        placeholder,
        helperText,
        attachment,
        serviceId,
        inputController,
        textValue,
        onTextChange,
        mentions,
        onMentionClick,
        onRemoveAttachment
    ) {
        MentionListContent(
            mentions,
            attachment,
            placeholder,
            helperText,
            serviceId,
            inputController,
            textValue,
            onTextChange,
            onMentionClick,
            onRemoveAttachment
        )
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
        state = listState,
        content = content
    )
}

/**
 * Stacks the toolbar, list and action row on the secondary surface color. title is a function,
 * called again on every recomposition of this body.
 */
@Composable
fun mentionComposer(
    attachment: ComposeAttachment,
    serviceId: String?,
    hideImage: Boolean,
    isPosting: Boolean,
    showCamera: Boolean,
    showMention: Boolean,
    placeholder: String,
    helperText: String?,
    mentions: List<Mention>,
    showBackArrow: Boolean,
    canPost: Boolean,
    title: () -> String,
    textValue: TextFieldValue,
    inputController: InputController?,
    onTextChange: (TextFieldValue) -> TextFieldValue,
    onMentionClick: (Mention) -> Unit,
    onMention: () -> Unit,
    onImage: () -> Unit,
    onCamera: () -> Unit,
    onLink: () -> Unit,
    onClose: () -> Unit,
    onRemoveAttachment: () -> Unit,
    onPost: () -> Unit
) {
    Column(
        Modifier.fillMaxSize().background(colorResource(com.flipboard.ui.core.R.color.surface_secondary)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        submitButton(title(), serviceId, isPosting, canPost, showBackArrow, onPost, onClose)
        // weight(1f) gives the list whatever height remains after the toolbar and action row, so
        // the action row stays at the bottom.
        Column(Modifier.fillMaxWidth().weight(1f)) {
            // The remove callback is passed only for a Removable attachment while images are not
            // hidden. Otherwise the list receives null, which the preview composables in this file
            // treat as "draw no close button".
            mentionSuggestions(
                attachment,
                serviceId,
                placeholder,
                helperText,
                mentions,
                onMentionClick,
                if (attachment is ComposeAttachment.Removable && !hideImage) onRemoveAttachment else null,
                textValue,
                inputController,
                onTextChange
            )
        }
        // The image, camera and link buttons are enabled only while the attachment is
        // ComposeAttachment.None, so they cannot add a second attachment.
        actionIcons(
            attachment is ComposeAttachment.None,
            hideImage,
            showCamera,
            showMention,
            onMention,
            onImage,
            onCamera,
            onLink
        )
    }
}

/**
 * light=true paints a white disc with a black icon, and false does the reverse. The link, note and
 * item previews use light; ImagePreview uses dark. The padding insets the button from the top-end
 * corner of the enclosing Box.
 */
@Composable
fun CloseButton(light: Boolean, onClick: () -> Unit) {
    val backgroundColor = if (light) colorResource(R.color.white) else colorResource(R.color.black)
    val tint = if (light) colorResource(R.color.black) else colorResource(R.color.white)
    RoundVectorButton(
        Icons.Filled.Close,
        onClick,
        Modifier.padding(top = 12.dp, end = 16.dp),
        backgroundColor,
        20.dp,
        18.dp,
        8.dp,
        tint = tint
    )
}

/**
 * Layers a link preview in one Box: the image first, then a header row at top start, a text column
 * at bottom start, and the close button, which takes the Box's TopEnd alignment. Later children
 * draw over earlier ones, so the text and the button sit on top of the image.
 */
@Composable
fun ArticlePreview(attachment: ComposeAttachment.Link, onRemove: (() -> Unit)?) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
        val imageUrl = attachment.imageUrl
        val timestamp = attachment.timestamp
        val sourceName = attachment.sourceName
        PreviewImage(imageUrl)
        // The 32dp end padding keeps the header text out of the top-end corner that the close
        // button occupies.
        Row(
            Modifier.align(Alignment.TopStart).fillMaxWidth()
                .padding(start = 8.dp, top = 12.dp, end = 32.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val avatarUrl = attachment.avatarUrl
            // The avatar appears when either the avatar URL or the source name has non-whitespace
            // text, and a null name is passed as an empty string. For example, a null avatarUrl
            // with sourceName "News" still shows an avatar.
            if (!avatarUrl.isNullOrBlank() || !sourceName.isNullOrBlank()) {
                Avatar(24.dp, sourceName ?: "", attachment.avatarUrl)
                Spacer(Modifier.width(8.dp))
            }
            // The name text only requires non-null, so a blank name still gets a Text even though
            // the avatar was skipped.
            if (sourceName != null) {
                Text(
                    sourceName,
                    color = colorResource(R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FlipTextStyles.Caption.regular
                )
            }
        }
        Column(
            Modifier.align(Alignment.BottomStart).fillMaxWidth()
                .padding(start = 8.dp, end = 16.dp, bottom = 8.dp)
        ) {
            // A timestamp of zero or less counts as absent, and no relative time is shown.
            if (timestamp > 0L) {
                Text(
                    RelativeTimeFormatter.formatRelativeTime(LocalContext.current, timestamp),
                    color = colorResource(R.color.white).copy(alpha = 0.6f),
                    overflow = TextOverflow.Ellipsis,
                    style = FlipTextStyles.Caption.regular
                )
            }
            val title = attachment.title
            if (title != null) {
                Text(
                    title,
                    color = colorResource(R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    style = FlipTextStyles.Title.regular
                )
            }
            val description = attachment.description
            if (description != null) {
                Text(
                    description,
                    color = colorResource(R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FlipTextStyles.Body.regular
                )
            }
        }
        if (onRemove != null) {
            CloseButton(true, onRemove)
        }
    }
}

/**
 * Uses the same overlay layout as ArticlePreview for a note. Here the whole Box is clipped to 12dp
 * corners and filled with the note surface color, so a card still shows when showImage is false.
 */
@Composable
fun AudioAction(attachment: ComposeAttachment.Note, onRemove: (() -> Unit)?) {
    Box(
        Modifier.clip(RoundedCornerShape(12.dp)).fillMaxWidth().wrapContentHeight()
            .background(colorResource(R.color.note_surface_primary)),
        contentAlignment = Alignment.TopEnd
    ) {
        val showImage = attachment.showImage
        val timestamp = attachment.timestamp
        val sourceName = attachment.sourceName
        if (showImage) {
            RemoteImage(
                attachment.imageUrl,
                attachment.title,
                Modifier.drawWithContent {
                    // Drawing the content first puts the scrim rectangle on top of the image
                    // rather than under it.
                    drawContent()
                    // size.height is the image node's drawn height, so the gradient spans the
                    // image from top to bottom.
                    drawRect(scrimGradient(size.height))
                }.fillMaxWidth().clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.FillHeight
            )
        }
        Row(
            Modifier.align(Alignment.TopStart).fillMaxWidth()
                .padding(start = 8.dp, top = 12.dp, end = 32.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val avatarUrl = attachment.avatarUrl
            if (!avatarUrl.isNullOrBlank() || !sourceName.isNullOrBlank()) {
                Avatar(24.dp, sourceName ?: "", attachment.avatarUrl)
                Spacer(Modifier.width(8.dp))
            }
            if (sourceName != null) {
                Text(
                    sourceName,
                    color = colorResource(R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FlipTextStyles.Caption.regular
                )
            }
        }
        Column(
            Modifier.align(Alignment.BottomStart).fillMaxWidth()
                .padding(start = 8.dp, end = 16.dp, bottom = 8.dp)
        ) {
            if (timestamp > 0L) {
                Text(
                    RelativeTimeFormatter.formatRelativeTime(LocalContext.current, timestamp),
                    color = colorResource(R.color.white).copy(alpha = 0.6f),
                    overflow = TextOverflow.Ellipsis,
                    style = FlipTextStyles.Caption.regular
                )
            }
            val title = attachment.title
            if (title != null) {
                Text(
                    title,
                    color = colorResource(R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    style = FlipTextStyles.Title.regular
                )
            }
            val description = attachment.description
            if (description != null) {
                Text(
                    description,
                    color = colorResource(R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FlipTextStyles.Body.regular
                )
            }
        }
        if (onRemove != null) {
            CloseButton(true, onRemove)
        }
    }
}

/**
 * Fills the width and packs a fixed 44dp spacer plus the caller's content against the end edge.
 * The content therefore never starts closer than 44dp to the start.
 */
@Composable
fun IndentedRow(content: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        Spacer(Modifier.width(44.dp))
        content()
    }
}

/**
 * Draws a bordered card row with a leading indicator and two lines of text. clickable comes before
 * padding, so the padded area also responds to taps.
 */
@Composable
fun TypeItem(
    showProgress: Boolean,
    title: String,
    message: String,
    onClick: () -> Unit,
    icon: ImageVector? = null
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = colorResource(com.flipboard.ui.core.R.color.surface_primary),
        border = BorderStroke(1.dp, colorResource(com.flipboard.ui.core.R.color.divider_tertiary)),
        elevation = 0.dp
    ) {
        Row(
            Modifier.clickable(onClick = onClick).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spinner takes precedence over the icon. With neither, only the 12dp spacer
            // remains and the text is inset by that amount.
            if (showProgress) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            } else if (icon != null) {
                Icon(icon, contentDescription = null)
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(title, style = FlipTextStyles.Title.regular)
                Text(message, style = FlipTextStyles.Body.regular)
            }
        }
    }
}

@Composable
fun WarningItem(title: String, message: String, onClick: () -> Unit) {
    TypeItem(false, title, message, onClick, Icons.Outlined.Warning)
}

@Composable
fun ProgressItem(title: String, message: String, onClick: () -> Unit) {
    // Passes no icon, because showProgress=true makes TypeItem show the spinner in any case.
    TypeItem(true, title, message, onClick)
}

/**
 * Uses the same overlay layout as ArticlePreview, with three differences: the avatar is labeled
 * with the author name, the title falls back to the URL, and the author, not the description,
 * fills the bottom line.
 */
@Composable
fun ItemPreview(attachment: ComposeAttachment.Item, onRemove: (() -> Unit)?) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
        val imageUrl = attachment.imageUrl
        val timestamp = attachment.timestamp
        val authorName = attachment.authorName
        PreviewImage(imageUrl)
        Row(
            Modifier.align(Alignment.TopStart).fillMaxWidth()
                .padding(start = 8.dp, top = 12.dp, end = 32.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val avatarUrl = attachment.avatarUrl
            // Only the avatar URL is checked, and with isNullOrEmpty. A whitespace-only URL still
            // shows an avatar, while a source name alone does not.
            if (!avatarUrl.isNullOrEmpty()) {
                Avatar(24.dp, authorName ?: "", attachment.avatarUrl)
                Spacer(Modifier.width(8.dp))
            }
            val sourceName = attachment.sourceName
            if (sourceName != null) {
                Text(
                    sourceName,
                    color = colorResource(R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FlipTextStyles.Caption.regular
                )
            }
        }
        Column(
            Modifier.align(Alignment.BottomStart).fillMaxWidth()
                .padding(start = 8.dp, end = 16.dp, bottom = 8.dp)
        ) {
            if (timestamp > 0L) {
                Text(
                    RelativeTimeFormatter.formatRelativeTime(LocalContext.current, timestamp),
                    color = colorResource(R.color.white).copy(alpha = 0.6f),
                    style = FlipTextStyles.Caption.regular
                )
            }
            // This line always renders: when title is null the URL is shown in its place, cut to
            // four lines.
            Text(
                attachment.title ?: attachment.url,
                color = colorResource(R.color.white),
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = FlipTextStyles.Title.regular
            )
            if (authorName != null) {
                Text(
                    authorName,
                    color = colorResource(R.color.white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FlipTextStyles.Body.regular
                )
            }
        }
        if (onRemove != null) {
            CloseButton(true, onRemove)
        }
    }
}

/**
 * Builds the toolbar row: a close or back icon, an optional uppercased title, and the post button.
 * With a title, its weight(1f) pushes the post button to the end. With a null title, the Center
 * arrangement groups the two buttons in the middle.
 */
@Composable
fun submitButton(
    title: String?,
    serviceId: String?,
    isPosting: Boolean,
    canPost: Boolean,
    showBackArrow: Boolean,
    onPost: () -> Unit,
    onClose: () -> Unit
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // showBackArrow only changes the icon; both icons call onClose.
        ToolbarIconButton(
            if (showBackArrow) Icons.AutoMirrored.Filled.ArrowBack else Icons.Filled.Close,
            onClose,
            tint = colorResource(com.flipboard.ui.core.R.color.text_primary)
        )
        if (title != null) {
            // Uppercasing with Locale.ROOT keeps the result independent of the device language,
            // avoiding locale rules such as the Turkish dotted i.
            Text(
                title.uppercase(Locale.ROOT),
                Modifier.weight(1f).padding(horizontal = 12.dp),
                color = colorResource(com.flipboard.ui.core.R.color.text_primary),
                style = FlipTextStyles.Header.regular
            )
        }
        // The label is add_button only when serviceId equals the literal checked here; any other
        // value, including null, gives post_button. canPost sets enabled, and isPosting becomes
        // the loading state.
        ToolbarTextButton(
            stringResource(if (serviceId == "flipboard") R.string.add_button else R.string.post_button),
            onClick = onPost,
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 16.dp),
            enabled = canPost,
            isLoading = isPosting
        )
    }
}

/**
 * Shows the attached image with rounded corners, no scrim and an empty content description, plus a
 * dark close button when removal is allowed.
 */
@Composable
fun ImagePreview(attachment: ComposeAttachment.Image, onRemove: (() -> Unit)?) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
        RemoteImage(
            attachment.imageUrl,
            "",
            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.FillHeight
        )
        if (onRemove != null) {
            CloseButton(false, onRemove)
        }
    }
}

/**
 * With a URL, draws the image cropped to the full width with the scrim on top, and also passes the
 * URL as the content description. With null, draws an empty bordered card so the preview keeps its
 * card outline.
 */
@Composable
fun PreviewImage(imageUrl: String?) {
    if (imageUrl != null) {
        // Clipping on the outer Box rounds the corners of both the image and the scrim drawn over
        // it.
        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))) {
            RemoteImage(
                imageUrl,
                imageUrl,
                Modifier.drawWithContent {
                    drawContent()
                    drawRect(scrimGradient(size.height))
                }.wrapContentHeight().fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
    } else {
        // Placeholder card shown when there is no image
        Surface(
            modifier = Modifier.wrapContentHeight().fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = colorResource(com.flipboard.ui.core.R.color.surface_primary),
            border = BorderStroke(1.dp, colorResource(com.flipboard.ui.core.R.color.divider_tertiary)),
            elevation = 0.dp
        ) {}
    }
}

/**
 * Returns a vertical black gradient, since x stays 0 while y runs from 0 to height. Alpha is 0.5
 * at both ends and 0.25 in the middle, which darkens the edges where the white header and footer
 * text sit. For height 400, alpha is 0.5 at y 0, 0.25 at y 200 and 0.5 at y 400.
 */
fun scrimGradient(height: Float): Brush {
    val black = Color.Black
    return Brush.linearGradient(
        listOf(black.copy(alpha = 0.5f), black.copy(alpha = 0.25f), black.copy(alpha = 0.5f)),
        start = Offset(0f, 0f),
        end = Offset(0f, height)
    )
}
