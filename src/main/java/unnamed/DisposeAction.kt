/*
 * Disposable effect result whose disposal invokes the callback's config function.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

class DisposeAction(val callback: DelegatingMapSource) : DisposableEffectResult {
    override fun dispose() {
        callback.config.invoke()
    }
}
