/*
 * Runs lifecycle-bound effects in Compose: LifecycleEffect keeps one event handler per flag, key
 * and owner, ObserveLifecycle builds the effect and hands it to Effects.disposableEffect keyed on
 * owner and handler, and LifecycleObserverDisposable undoes the observer registration.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object LifecycleEffectUtils {
    @Composable
    fun LifecycleEffect(
        flag: Boolean?,
        key: Any?,
        owner: LifecycleHost = LifecycleLocals.LocalLifecycleHost.current,
        effects: LifecycleEventHandler.() -> LifecycleEffectDisposable
    ) {
        // A change in flag, key or owner yields a new handler bound to the owner's current
        // lifecycle; flag and key act only as keys.
        val handler = remember(flag, key, owner) {
            LifecycleEventHandler(owner.getLifecycle())
        }
        ObserveLifecycle(owner, handler, effects)
    }

    @Composable
    fun ObserveLifecycle(
        owner: LifecycleHost,
        handler: LifecycleEventHandler,
        effects: LifecycleEventHandler.() -> LifecycleEffectDisposable
    ) {
        val effect = remember(handler, effects, owner) {
            ObserveLifecycleEffect(owner, handler, effects)
        }
        Effects.disposableEffect(owner, handler, effect)
    }

    class LifecycleObserverDisposable(
        private val owner: LifecycleHost,
        private val observer: LifecycleObserverImpl,
        state: LoadState<LifecycleEffectDisposable?>
    ) : EffectDisposable {
        private val state: LoadState<LifecycleEffectDisposable?>

        /**
         * The observer is removed first, then the effect's own disposable runs if one was stored;
         * a null value skips that step.
         */
        override fun dispose() {
            owner.getLifecycle().removeObserver(observer)
            val result = state.value as LifecycleEffectDisposable?
            if (result != null) {
                result.dispose()
            }
        }

        init {
            this.state = state
        }
    }
}
