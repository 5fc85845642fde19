/*
 * Draws one Compose row per mention, each with an avatar, a display name and a username, plus a
 * follow or unfollow button when followEnabled is set. Row taps and button presses both go through
 * the single onClick; its second flag tells them apart. The list keeps no state of its own, and
 * isFollowing is a val. So the button label changes only when the caller recomposes with a new
 * MentionGroup.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.flipboard.data.models.Mention
import flipboard.core.R

/** The people shown together in a [MentionList]. */
class MentionGroup(val items: List<MentionItem>)

/** One person of a [MentionGroup]; [isFollowing] says whether the user follows them. */
class MentionItem(val mention: Mention, val isFollowing: Boolean)

/**
 * Rows of people. A row tap gives onClick(item, false, isFollowing); with [followEnabled] each row
 * has a follow button, which gives onClick(item, true, the wanted follow state).
 */
@Composable
fun MentionList(
    mentions: MentionGroup,
    followEnabled: Boolean,
    onClick: (MentionItem, Boolean, Boolean) -> Unit,
) {
    Column {
        // Rows come out in list order with no keys, so an empty group draws an empty Column.
        for (item in mentions.items) {
            val mention = item.mention
            // clickable comes before padding, so the whole row, its 20dp and 6dp padding included,
            // takes taps. The TextButton consumes its own taps, so a button press does not also
            // fire the row click.
            Row(
                Modifier.fillMaxWidth().clickable { onClick(item, false, item.isFollowing) }.padding(horizontal = 20.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Avatar(size = 32.dp, name = mention.userDisplayName, imageUrl = mention.userAvatarUrl)
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the text column only the width left after the avatar and the
                // button, so a long name is cut at one line instead of pushing the button off the
                // row.
                Column(Modifier.weight(1f)) {
                    Text(mention.userDisplayName, color = colorResource(com.flipboard.ui.core.R.color.text_primary), maxLines = 1, style = FlipTextStyles.Body.regular)
                    Text(mention.usernameDisplay, color = colorResource(com.flipboard.ui.core.R.color.text_secondary), maxLines = 1, style = FlipTextStyles.Caption.regular)
                }
                if (followEnabled) {
                    TextButton(onClick = { onClick(item, true, !item.isFollowing) }) {
                        // The label names the action, not the state: a user who is already
                        // followed shows the unfollow text.
                        Text(stringResource(if (item.isFollowing) R.string.unfollow_button else R.string.social_button_follow))
                    }
                }
            }
        }
    }
}
