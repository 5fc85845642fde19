/*
 * Disposable effect result whose dispose call tells the parent Transition, through onDisposed,
 * that it has been disposed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.animation.core.Transition

class DeferredDisposable(val parentTransition: Transition<*>) : DisposableEffectResult {
    override fun dispose() {
        parentTransition.onDisposed()
        parentTransition.transitionState
    }
}
