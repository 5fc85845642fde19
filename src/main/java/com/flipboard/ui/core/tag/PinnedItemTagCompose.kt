/*
 * Renders one line of text from the item_pin_message_success string in the labelSmall style;
 * tabletColorScheme picks onSurfaceVariant over primary for its colour.
 */
package com.flipboard.ui.core.tag

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import flipboard.core.R

/** The "Pinned" label on a pinned item; tablets draw it in the muted variant colour. */
@Composable
fun PinnedItemTagCompose(tabletColorScheme: Boolean) {
    Text(
        stringResource(R.string.item_pin_message_success),
        color = if (tabletColorScheme) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelSmall
    )
}
