/*
 * Composable overlay that tracks horizontal and vertical pixel translations in int state and
 * passes them to its content as a ScaleTransformation. It wires positioning, toggle actions,
 * semantics and focus onto a Box. The position callback and effect write the translations, which
 * recomposes the overlay and rebuilds the transformation. The open flag drives the toggle callback
 * and a side effect that uses the focus requester.
 */
@file:JvmName("OverlayComposables")

package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp

/**
 * Overlay whose [content] is placed in a box and receives a [ScaleTransformation] built from the
 * current translations.
 */
@Composable
fun Overlay(
    open: Boolean,
    onButtonStateChanged: (Any) -> Unit,
    modifier: Modifier,
    content: @Composable (ScaleTransformation) -> Unit
) {
    val density = LocalDensity.current
    val view = LocalView.current
    val toggleButtonState = remember(view) { ScaledToDisplaySize(view) }
    val horizontalTranslationHolder = remember { mutableIntStateOf(0) }
    val verticalTranslationHolder = remember { mutableIntStateOf(0) }
    // The 48 dp size is rounded to whole pixels for the current density, for example 144 px at
    // density 3.
    val buttonSize = with(density) { 48.dp.roundToPx() }

    val animationInProgress = remember { ValueHolder<Any?>() }

    val verticalTranslation = verticalTranslationHolder.intValue

    val horizontalTranslation = horizontalTranslationHolder.intValue

    // Keyed on the translation values read above, so a new transformation is built whenever either
    // holder changes.
    val animationTransformation = remember(density, verticalTranslation, horizontalTranslation) {
        ScaleTransformation(
            density,
            verticalTranslationHolder,
            horizontalTranslationHolder
        )
    }

    val focusRequester = remember { FocusRequester() }

    val positionCallback = remember(animationInProgress, toggleButtonState, buttonSize) {
        OverlayPositionCallback(animationInProgress, toggleButtonState, buttonSize, horizontalTranslationHolder, verticalTranslationHolder)
    }

    val positionedModifier = modifier.onOverlayPositioned(positionCallback)

    // Rebuilt when open changes so the toggle callback sees the current state.
    val toggle = remember(open) { ToggleCallback(onButtonStateChanged, open) }

    val label = androidx.compose.material.MaterialStrings.get(currentComposer, 4)

    Box(
        modifier = positionedModifier
            .overlayActions(toggle, ToggleActionHandler(toggle))
            .overlaySemantics(OverlaySemantics(label, toggle))
            .focusRequester(focusRequester)
    ) {
        content(animationTransformation)
    }

    // Recreated on each open change; SideEffect runs it after every successful composition.
    val focusEffect = remember(open) { FocusOnOpen(open, focusRequester) }

    SideEffect(focusEffect)

    val positionEffect = remember(toggleButtonState, animationInProgress, buttonSize) {
        PositionEffect(toggleButtonState, animationInProgress, buttonSize, verticalTranslationHolder)
    }

    CallbackEffect(positionEffect)
}
