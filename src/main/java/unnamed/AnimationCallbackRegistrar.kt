package unnamed

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope

/**
 * Registers [onStart] and [onEnd] as animation callbacks on [drawable],
 * which must be an [AnimatedImageDrawable].
 */
internal class AnimationCallbackRegistrar(
    private val drawable: Drawable,
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * Throws ClassCastException for any other Drawable type; each call registers a new callback
     * object, so repeated calls fire onStart and onEnd more than once.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (drawable as AnimatedImageDrawable).registerAnimationCallback(
            DrawableAnimationCallback(onStart, onEnd)
        )
    }
}
