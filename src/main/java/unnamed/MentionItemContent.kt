/*
 * Builds the item content for a lazy list of mentions, drawing each index as a MentionRow with
 * service icons.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.flipboard.data.models.Mention
import flipboard.core.R
import flipboard.service.ServiceIconResolver
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * If profileUrl does not parse as an HTTP URL, host is null. The fediverse drawable is set only
 * when service equals "activity"; otherwise it is null.
 */
fun MentionItemContent(
    mentions: List<Mention>,
    onClick: (Mention) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val mention = mentions[index]
    val service = mention.service
    val host = mention.profileUrl.toHttpUrlOrNull()?.host
    MentionRow(
        mention,
        serviceIconUrl = ServiceIconResolver.iconFor(service, host),
        serviceIconRes = if (mention.service == "activity") R.drawable.ic_service_fediverse else null,
        onClick = onClick
    )
}
