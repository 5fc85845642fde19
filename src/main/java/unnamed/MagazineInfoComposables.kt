/*
 * Builds the Compose pieces of a magazine info screen: a title bar with a follow control, a header
 * row for each item, a contributors banner and a contributors section, a notifications toggle and
 * a footer with edit and delete actions. Every function is stateless and takes its state as
 * parameters. Taps go back to the caller through lambdas, and the caller recomposes with new
 * values. FollowButton is shared by TitleBar and InfoHeader and picks its label and colors from a
 * FollowState. Quad lets FollowButton return those four values from one when expression.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.flipboard.data.models.Commentary
import flipboard.core.R
import flipboard.model.Author
import unnamed.MagazineInfoState.ContributorAction
import unnamed.MagazineInfoState.FollowState

/**
 * Draws one of three styled labels for Owner, Follow and Unfollow. Any other state falls to the
 * else branch with empty text, and AnimatedVisibility hides None, so None animates out instead of
 * drawing an empty box.
 */
@Composable
fun FollowButton(
    state: FollowState,
    onClick: () -> Unit,
) {
    // Destructuring goes by position (component1 to component4), so each Quad must list text, text
    // color, background and border in that order.
    val (text, textColor, backgroundColor, border) = when (state) {
        FollowState.Owner -> Quad(
            stringResource(R.string.magazine_info_owner),
            colorResource(R.color.white),
            colorResource(R.color.magazine_info_owner_blue),
            BorderStroke(1.dp, colorResource(R.color.magazine_info_owner_blue))
        )
        FollowState.Follow -> Quad(
            stringResource(R.string.social_button_follow),
            colorResource(R.color.gray),
            colorResource(R.color.white),
            BorderStroke(1.dp, colorResource(R.color.white))
        )
        FollowState.Unfollow -> Quad(
            stringResource(R.string.unfollow_button),
            colorResource(R.color.white),
            rs1.h,
            BorderStroke(1.dp, colorResource(R.color.white))
        )
        else -> Quad(
            "",
            colorResource(R.color.white),
            rs1.h,
            BorderStroke(1.dp, colorResource(R.color.white))
        )
    }
    // Modifier order sets the layout. The outer 16dp horizontal padding lies outside the
    // clickable, bordered area. Border and background share the same 8dp rounded shape, and the
    // inner 8dp padding sits between the border and the text.
    AnimatedVisibility(visible = state != FollowState.None) {
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable { onClick() }
                .border(
                    border = border,
                    shape = RoundedCornerShape(8.dp)
                )
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp),
            text = text,
            color = textColor,
            fontSize = 16.sp
        )
    }
}

/**
 * Shows a contributors header, an optional action button and, for the owner in edit mode, a
 * switch. Leave is the only action drawn in brand red. Every other action uses black text.
 */
@Composable
fun ContributorsSection(
    followState: FollowState,
    action: ContributorAction,
    isEditMode: Boolean,
    useAccentColor: Boolean,
    onContributorAction: () -> Unit,
    onClickFollow: () -> Unit
) {
    val actionColor =
        if (action == ContributorAction.Leave) R.color.brand_red else R.color.text_black
    // The else branch (for example None) yields an empty title, but the button stays hidden in
    // that case because its visibility checks action != None.
    val actionTitle = when (action) {
        ContributorAction.Leave -> stringResource(R.string.magazine_info_leave_contributors)
        ContributorAction.Verify -> stringResource(R.string.accept_invite_magazine_cover_button)
        ContributorAction.InviteOthers -> stringResource(R.string.invite_contributors_short_button)
        else -> ""
    }
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 24.dp)) {
        Text(
            text = stringResource(R.string.contributors_header).uppercase(),
            color = colorResource(com.flipboard.ui.core.R.color.text_tertiary),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.x,
                fontFamily = AppTypography.fontFamily,
                letterSpacing = 0.4.sp,
                lineHeight = 18.sp
            )
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The owner's extra row is shown only while editing
        val showOwnerSettings = followState == FollowState.Owner && isEditMode
        // Bottom padding drops to 0dp when the owner switch follows, so the 12dp gap below the
        // switch replaces the gap here instead of adding to it.
        AnimatedVisibility(
            visible = action != ContributorAction.None,
            modifier = Modifier.padding(
                bottom = if (showOwnerSettings) 0.dp else 12.dp
            )
        ) {
            labelButton(
                text = actionTitle,
                onClick = onContributorAction,
                buttonTextColor = colorResource(actionColor)
            )
        }
        AnimatedVisibility(
            visible = showOwnerSettings,
            modifier = Modifier.padding(bottom = 12.dp)
        ) {
            // The new checked value is dropped and onClickFollow gets no argument, so the caller
            // must work out the toggled state itself and pass it back as useAccentColor.
            Switch(
                checked = useAccentColor,
                onCheckedChange = { onClickFollow() },
                colors = SwitchDefaults.colors(checkedThumbColor = colorResource(actionColor))
            )
        }
    }
}

/**
 * Draws one row of a stacked list, with avatar, title, optional tagline and a trailing owner badge
 * or remove icon. The two corner flags let the caller round only the first and last rows of a
 * group.
 */
@Composable
fun InfoHeader(
    title: String,
    tagLine: String?,
    imageURL: String?,
    isEditMode: Boolean,
    roundTopCorners: Boolean,
    roundBottomCorners: Boolean,
    isOwner: Boolean = false,
    onClick: () -> Unit,
    onRemove: () -> Unit
) {
    // Rounds only the ends of the item that are flagged
    val shape = if (roundTopCorners && roundBottomCorners) {
        RoundedCornerShape(14.dp)
    } else if (roundTopCorners) {
        RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp)
    } else if (roundBottomCorners) {
        RoundedCornerShape(bottomEnd = 14.dp, bottomStart = 14.dp)
    } else {
        RectangleShape
    }
    // The background is drawn before the vertical padding, but clickable comes after it, so the
    // 8dp strips above and below the content are colored but do not respond to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(com.flipboard.ui.core.R.color.surface_tertiary), shape)
            .padding(vertical = 8.dp)
            .clickable(role = Role.Button, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(12.dp))
        MagazineAvatar(48.dp, title, imageURL)
        Spacer(modifier = Modifier.width(16.dp))
        // A weight of 1f gives the text column all leftover width, so long titles and taglines get
        // an ellipsis instead of pushing the trailing controls off the row.
        Column(modifier = Modifier
            .wrapContentHeight()
            .weight(1f)) {
            Text(
                text = title,
                color = colorResource(com.flipboard.ui.core.R.color.text_primary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (tagLine != null) {
                Text(
                    text = tagLine,
                    color = colorResource(com.flipboard.ui.core.R.color.text_tertiary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
        // The owner badge reuses FollowButton with a no-op click, so it acts only as a label.
        if (isOwner) {
            FollowButton(
                FollowState.Owner,
                onClick = {}
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The remove icon shows only in edit mode for non-owners, so an owner row never shows both
        // the badge and the remove icon.
        if (isEditMode && !isOwner) {
            iconButton(
                iconRes = R.drawable.ic_clear_round,
                onClick = onRemove,
                modifier = Modifier,
                enabled = true,
                contentDescription = "",
                tint = colorResource(R.color.gray45)
            )
        }
    }
}

@Composable
fun SectionTitle(text: String) {
    Text(
        modifier = Modifier.padding(top = 24.dp),
        text = text,
        color = colorResource(com.flipboard.ui.core.R.color.text_secondary),
        style = AppTypography.InfoStyles.sectionText
    )
}

/**
 * Builds the contributor name list shown under the magazine title. With commentary name "Ann",
 * author "Bo" and showYouLabel false, the list starts ["Ann (you)", "Bo", …]. With showYouLabel
 * true, the entry for the user is left out and the author becomes "Bo (you)".
 */
@Composable
fun ContributorsList(
    contributorsTitle: String,
    author: Author?,
    showYouLabel: Boolean,
    commentaries: List<Commentary>,
    commentary: Commentary?,
    imageURL: String?
) {
    // The localized suffix is wrapped in parentheses, so the label appended to a name reads as
    // "(…)".
    val youLabel = "(${stringResource(R.string.magazine_info_contributors_you_append)})"
    val list = mutableListOf<String>()
    val youDisplayName = commentary?.displayName?.let {
        "$it $youLabel"
    }
    // The own entry is listed only when the author line does not carry the label
    if (youDisplayName != null && !showYouLabel) {
        list.add(youDisplayName)
    }
    // This local value shadows the author parameter, so from here on author is the formatted
    // display string, not the Author object.
    val author = author?.authorDisplayName?.let { authorName ->
        if (showYouLabel) "$authorName $youLabel" else authorName
    }
    if (author != null) {
        list.add(author)
    }
    // Null entries and entries with no display name are skipped, so only real names reach the
    // list.
    ps1.b0(commentaries, commentary).forEach {
        it?.displayName?.let { name -> list.add(name) }
    }
    // If formatNameList returns null, the text falls back to an empty string, so the Text below
    // always gets a non-null value.
    val names = formatNameList(3, ps1.w0(list)) ?: ""
    Row(
        modifier = Modifier
            .background(colorResource(R.color.magazine_info_header_background), RectangleShape)
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        MagazineImage(contributorsTitle, imageURL)
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .weight(1f),
            verticalArrangement = Arrangement.c
        ) {
            Text(
                text = contributorsTitle.uppercase(),
                color = colorResource(R.color.white),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.TitleStyles.magazineTitle
            )
            // The names text is capped at three lines and ends with an ellipsis when longer.
            Text(
                text = names,
                color = colorResource(R.color.white),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = AppTypography.BodyStyles.contributors
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * Both branches fill the same 56×69dp rounded slot, so the layout does not shift when an image URL
 * is present or missing.
 */
@Composable
fun MagazineImage(fallbackImageName: String, imageURL: String?) {
    val shape = RoundedCornerShape(8.dp)
    // A null or empty URL both go to the placeholder. fallbackImageName is passed only to the
    // image helper.
    if (!imageURL.isNullOrEmpty()) {
        ImageViewHelper.showIcon(
            iconUrl = imageURL,
            fallbackText = fallbackImageName,
            modifier = Modifier
                .width(56.dp)
                .height(69.dp)
                .clip(shape)
        )
    } else {
        // The clip comes after border and background, so it trims only content drawn later, here
        // the icon.
        Box(modifier = Modifier
            .width(56.dp)
            .height(69.dp)
            .border(BorderStroke(2.dp, colorResource(R.color.translucent_black_12)), shape)
            .background(colorResource(com.flipboard.ui.core.R.color.surface_primary_reverse), shape)
            .clip(shape),
            contentAlignment = Alignment.Center) {
            // align(BottomStart) overrides the Box's centered contentAlignment for this icon,
            // placing the logo in the bottom-left corner inside 10dp padding.
            Icon(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(10.dp),
                painter = painterResource(id = R.drawable.ic_flip_logo_small),
                tint = rs1.e,
                contentDescription = ""
            )
        }
    }
}

/**
 * Shows the content-updates toggle with a heading, a divider and a hint text. Both the row and the
 * switch report the desired new value, not a toggle event.
 */
@Composable
fun NotificationsSetting(
    notificationsOn: Boolean,
    onClick: (Boolean) -> Unit
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 24.dp)) {
        Text(
            text = stringResource(R.string.magazine_info_notifications).uppercase(),
            color = colorResource(com.flipboard.ui.core.R.color.text_tertiary),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.x,
                fontFamily = AppTypography.fontFamily,
                letterSpacing = 0.4.sp,
                lineHeight = 18.sp
            )
        )
        Spacer(modifier = Modifier.height(22.dp))
        // Tapping anywhere on the row sends the negated current value. It is the same value the
        // switch passes to onCheckedChange, so both paths ask for the same new state.
        Row(modifier = Modifier.fillMaxWidth().clickable(onClick = {
            onClick(!notificationsOn)
        }), verticalAlignment = Alignment.CenterVertically) {
            // The icon's content description is the same string as the visible label next to it.
            Icon(
                imageVector = Icons.Filled.Notifications,
                contentDescription = stringResource(R.string.magazine_info_content_updates),
                modifier = Modifier.size(14.dp),
                tint = colorResource(com.flipboard.ui.core.R.color.icon_primary)
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(text = stringResource(R.string.magazine_info_content_updates),
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
                color = colorResource(com.flipboard.ui.core.R.color.text_primary),
                style = AppTypography.InfoStyles.settingLabel)
            Switch(
                checked = notificationsOn,
                onCheckedChange = onClick,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(R.color.brand_red),
                    uncheckedThumbColor = colorResource(com.flipboard.ui.core.R.color.divider_tertiary)
                )
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Divider(color = colorResource(R.color.gray45))
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = stringResource(R.string.magazine_info_turn_on_updates_explanation),
            color = colorResource(com.flipboard.ui.core.R.color.text_tertiary),
            style = AppTypography.InfoStyles.settingHint)
    }

}

/**
 * Stacks two centered text buttons. The delete button only calls showDeleteConfirmation and does
 * not delete anything itself.
 */
@Composable
fun Footer(onEditDetails: () -> Unit, showDeleteConfirmation: () -> Unit) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        labelButton(
            text = stringResource(R.string.magazine_info_edit_magazine_details),
            onClick = onEditDetails,
            buttonTextColor = colorResource(R.color.text_black)
        )
        // Brand red marks the delete action, which matches the Leave action in
        // ContributorsSection.
        labelButton(
            text = stringResource(R.string.delete_section_alert_title),
            onClick = showDeleteConfirmation,
            buttonTextColor = colorResource(R.color.brand_red)
        )
    }
}

/**
 * The edit icon is at the start and the follow button at the end of a header-colored bar.
 */
@Composable
fun TitleBar(followState: FollowState, onEdit: () -> Unit, onFollow: () -> Unit) {
    Row(modifier = Modifier
        .background(colorResource(R.color.magazine_info_header_background), RectangleShape)
        .fillMaxWidth()
        .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically) {
        vectorIconButton(
            imageVector = hq1.a(),
            onClick = { onEdit() },
            tint = colorResource(com.flipboard.ui.core.R.color.text_primary)
        )
        // A weighted spacer takes up the free width, which pushes FollowButton and the trailing
        // 16dp gap to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        FollowButton(followState, onFollow)
        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * Holds four values of any types. As a data class it can be destructured in declaration order,
 * which is how FollowButton unpacks it. Its field names play no part in that.
 */
@Suppress("unused")
data class Quad<out A, out B, out C, out D>(
    val text: A,
    val textColor: B,
    val backgroundColor: C,
    val border: D,
)
