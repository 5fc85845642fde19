/*
 * Embeds the Compose pinned-item tag in a classic View layout and draws PinnedItemTagCompose
 * inside AppTheme.
 */
package com.flipboard.ui.core.tag

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

import unnamed.AppTheme

class PinnedItemTag(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs, 0) {

    companion object {
        const val defaultCode = 0
    }

    /**
     * This is held in Compose state, so setting it recomposes the tag with the other colour
     * scheme.
     */
    var tabletColorScheme by mutableStateOf(false)

    @Composable
    override fun Content() {
        AppTheme {
            PinnedItemTagCompose(tabletColorScheme)
        }
    }
}
