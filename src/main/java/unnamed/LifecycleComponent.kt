/*
 * Runs a disposable-effect factory when the observer is remembered, and disposes of its result
 * when forgotten; abandonment does nothing.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.RememberObserver

/**
 * Creates a [Component] when attached and disposes of it when detached.
 */
class LifecycleComponent(
    val factory: (DisposableEffectScope) -> DisposableEffectResult
) : RememberObserver {
    var component: DisposableEffectResult? = null

    override fun onRemembered() {
        val scope = DisposableEffectScope()
        component = factory(scope)
    }

    override fun onAbandoned() {
    }

    /**
     * The reference is cleared after dispose, so a second forget does nothing.
     */
    override fun onForgotten() {
        component?.dispose()
        component = null
    }
}
