/*
 * Compose effect result that cancels the held feed when the effect is disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

internal class FeedDisposable(private val feed: Feed) : DisposableEffectResult {
    override fun dispose() {
        feed.cancel()
        feed.itemView
    }
}
