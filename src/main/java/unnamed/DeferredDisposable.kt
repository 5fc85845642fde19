package unnamed

import androidx.compose.runtime.DisposableEffectResult

class DeferredDisposable(val parentTransition: Transition<*>) : DisposableEffectResult {
    override fun dispose() {
        // Marks the parent transition as disposed when the effect leaves composition.
        parentTransition.onDisposed()
        parentTransition.transitionState
    }
}
