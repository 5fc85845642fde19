/*
 * Draws one mention as a full-width clickable row. The row holds a 32 dp avatar built from the
 * display name and avatar URL, then a column with the bold display name above the username
 * prefixed with "@". A tap anywhere in the box reports the mention through onClick. The text color
 * defaults to the primary text color resource.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.flipboard.data.models.Mention
import com.flipboard.ui.core.R

@Composable
fun RenderMention(
    mention: Mention,
    textColor: Color = colorResource(R.color.text_primary),
    contentDescription: String?,
    placeholderResId: Int?,
    onClick: (Mention) -> Unit
) {
    // The clickable box wraps the padded row, so taps on the padding also fire onClick.
    Box(modifier = Modifier.clickable { onClick(mention) }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A placeholder painter is created only when a resource id is given; with null the
            // avatar gets a null placeholder.
            val placeholder = placeholderResId?.let { painterResource(it) }
            Avatar(
                size = 32.dp,
                name = mention.userDisplayName,
                imageUrl = mention.userAvatarUrl,
                contentDescription = contentDescription,
                placeholder = placeholder,
                backgroundColor = colorResource(flipboard.core.R.color.white),
                borderColor = colorResource(R.color.border_stroke)
            )
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the text column all the width left after the avatar and the spacer.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = mention.userDisplayName, color = textColor, fontWeight = FontWeight.Bold)
                // The at sign is added at render time, so username "ann" shows as "@ann".
                Text(text = "@" + mention.username, color = textColor, fontWeight = FontWeight.Normal)
            }
        }
    }
}
