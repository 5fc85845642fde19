package unnamed

import androidx.compose.runtime.DisposableEffectResult

/**
 * Disposable for cases with no resources; calling dispose any number of times has no effect.
 */
class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {
        // Intentionally empty — nothing to dispose
    }
}
