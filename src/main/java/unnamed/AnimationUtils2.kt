/*
 * Composable helpers that keep one ContentRenderer animation across recompositions, refresh it
 * through a side effect when its inputs change, and run an effect tied to the renderer.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember

@Composable
fun rememberFloatAnimation(
    renderer: ContentRenderer,
    targetValue: Float,
    spec: RepeatSpec,
    label: String = "FloatAnimation",
): ContentRenderer.Animation = rememberAnimation(
    renderer, 0f, targetValue, ValueConverters.floatConverter, spec, label
)

@Composable
fun rememberAnimation(
    renderer: ContentRenderer,
    initialValue: Number,
    targetValue: Number,
    converter: ValueConverter,
    spec: RepeatSpec,
    label: String,
): ContentRenderer.Animation {
    // Created once per call site, so later changes to renderer or converter do not rebuild it.
    val animation = remember { renderer.Animation(initialValue, targetValue, converter, spec) }

    val update = remember(
        initialValue, targetValue, spec
    ) { AnimationUpdate(initialValue, animation, targetValue, spec) }
    // Runs update after every successful recomposition.
    SideEffect(update)

    val onStart = remember(renderer) { LoadingStartAction(renderer, animation) }

    // animation is the key and onStart the effect, so a new onStart alone does not restart it.
    DisposableEffect(animation, onStart)
    return animation
}

@Composable
fun rememberAnimatable(): ContentRenderer = remember(
    block = { ContentRenderer() }
).apply { runAnimations() }
