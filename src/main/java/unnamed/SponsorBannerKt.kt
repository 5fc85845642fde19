/*
 * Draws a small switch: a pill-shaped track with a round thumb that can be tapped or dragged
 * sideways between two positions. New values are reported through the callback. The outer
 * composable owns an anchored drag state whose offset runs from zero (false) to the label size in
 * pixels (true), and two effects keep that state in step with the caller's value. The inner
 * composable paints the track and thumb in colours chosen by checked and enabled state, and reads
 * the thumb offset lazily from the drag state. A shared interaction source lets the thumb raise
 * its shadow and show a ripple while pressed or dragged.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToInt
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors

/**
 * Distance the thumb travels: the true anchor sits this far from the false anchor at zero.
 */
val labelSize = 14.dp

/**
 * Animation used when the drag state moves to a value, lasting 100 ms.
 */
val progressSpec = tween<Float>(durationMillis = 100)

/**
 * Thumb elevation while nothing presses or drags it.
 */
val emptyPadding = 1.dp

/**
 * Thumb elevation while any press or drag is active.
 */
val contentPadding = 6.dp

/**
 * Converted to pixels and used as the velocity threshold when a released drag settles.
 */
val bannerHeight = 125.dp

@Composable
fun sponsorBanner(
  visible: Boolean,
  onClick: ((Boolean) -> Unit)?,
  stuff: Modifier = Modifier,
  brandLogo: Boolean = true,
  colors: PackedColorScheme,
) {
  val sponsorEnabled = remember { MutableInteractionSource() }

  val labelHeight = with(LocalDensity.current) {
    labelSize.toPx()
  }

  // Flipped to run the settle effect again when the caller keeps the old value.
  var forceAnimationCheck by remember { mutableStateOf(false) }

  val clearedMarginPx = with(LocalDensity.current) {
    bannerHeight.toPx()
  }
  // Recreated when a density change alters either pixel value. The initial value is whatever
  // visible is at that time. With a 0.7 positional threshold and a density of 2, the travel is 28
  // px, so a slow release past 19.6 px settles at the other anchor.
  val progress = remember(labelHeight, clearedMarginPx) {
    AnchoredDraggableState(
      visible,
      DraggableAnchors {
        false at 0f
        true at labelHeight
      },
      { distance: Float -> distance * 0.7f },
      { clearedMarginPx },
      progressSpec,
    )
  }

  // The effects read these delegates, so they see the latest callback and value without
  // restarting.
  val currentOnClick by rememberUpdatedState(onClick)
  val currentVisible by rememberUpdatedState(visible)

  // Reports a settled position that differs from the requested value.
  LaunchedEffect(progress) {
    // collectLatest abandons handling of a value as soon as a newer settled value arrives.
    snapshotFlow { progress.currentValue }
      .collectLatest { newValue ->
        if (currentVisible != newValue) {
          // If the caller ignores the callback and keeps visible as it was, the flip below reruns
          // the second effect, which animates the thumb back.
          currentOnClick?.invoke(newValue)
          forceAnimationCheck = !forceAnimationCheck
        }
      }
  }

  // Runs on each new visible value or flip, and only animates when the settled value differs. For
  // example, visible true while resting at false animates the offset to labelHeight.
  LaunchedEffect(visible, forceAnimationCheck) {
    if (visible != progress.currentValue) {
      progress.animateTo(visible)
    }
  }

  // In right-to-left layouts, drag deltas are reversed so the thumb still follows the finger.
  val layoutDirection = LocalLayoutDirection.current == LayoutDirection.Rtl
  // Without a callback there is no toggle behaviour, no minimum touch size, and dragging is
  // disabled.
  val toggleModifier = if (onClick != null) {
    Modifier.toggleable(
      value = visible,
      interactionSource = sponsorEnabled,
      indication = null,
      enabled = brandLogo,
      role = Role.Switch,
      onValueChange = onClick,
    )
  } else {
    Modifier
  }

  Box(
    stuff
      .then(
        if (onClick != null) {
          Modifier.minimumInteractiveComponentSize()
        } else {
          Modifier
        }
      )
      .then(toggleModifier)
      .draggable(
        state = progress.draggableState,
        orientation = Orientation.Horizontal,
        enabled = brandLogo && onClick != null,
        interactionSource = sponsorEnabled,
        onDragStopped = { velocity -> progress.settle(velocity) },
        reverseDirection = layoutDirection,
      )
      .wrapContentSize(Alignment.Center)
      .padding(2.dp)
      .requiredSize(34.dp, 20.dp)
  ) {
    // Passes the settled value and a lambda for the live offset, so the thumb position is read
    // only when placing it.
    sponsorLogo(
      progress.currentValue,
      brandLogo,
      colors,
      { progress.requireOffset() },
      sponsorEnabled,
    )
  }
}

@Composable
fun BoxScope.sponsorLogo(
  visible: Boolean,
  enabled: Boolean,
  colors: PackedColorScheme,
  brandLogo: () -> Float,
  draw: MutableInteractionSource,
) {
  // Holds the presses and drags in progress. Each end or cancel removes its matching start, so the
  // list is empty once every gesture is over.
  val interactions = remember { mutableStateListOf<Interaction>() }

  // Tracks presses and drags so the thumb can be raised while touched.
  LaunchedEffect(draw) {
    draw.interactions.collect { interaction ->
      when (interaction) {
        is PressInteraction.Press -> interactions.add(interaction)
        is PressInteraction.Release -> interactions.remove(interaction.press)
        is PressInteraction.Cancel -> interactions.remove(interaction.press)
        is DragInteraction.Start -> interactions.add(interaction)
        is DragInteraction.Stop -> interactions.remove(interaction.start)
        is DragInteraction.Cancel -> interactions.remove(interaction.start)
      }
    }
  }

  // Drives both the shadow and the elevation overlay: 6 dp while touched, otherwise 1 dp.
  val content = if (interactions.isNotEmpty()) contentPadding else emptyPadding

  // The track colour is one of four, chosen by enabled and then checked state.
  val clickLineColor = rememberUpdatedState(
    if (enabled) {
      if (visible) colors.clickLineColor1 else colors.clickLineColor2
    } else {
      if (visible) colors.clickLineColor3 else colors.clickLineColor4
    }
  )
  Canvas(Modifier.align(Alignment.Center).fillMaxSize()) {
    // A round-capped line as thick as the canvas, with ends inset by half the height, fills the
    // box as a pill.
    val strokeRadius = size.height / 2
    drawLine(
      color = clickLineColor.value,
      start = Offset(strokeRadius, center.y),
      end = Offset(size.width - strokeRadius, center.y),
      strokeWidth = size.height,
      cap = StrokeCap.Round,
    )
  }

  val textUnderlineColor1 = rememberUpdatedState(
    if (enabled) {
      if (visible) colors.logoButtonBrush1 else colors.logoButtonBrush2
    } else {
      if (visible) colors.logoButtonBrush3 else colors.logoButtonBrush4
    }
  )
  val badge = LocalElevationOverlay.current
  // The overlay uses the inherited absolute elevation plus the thumb's own elevation.
  val absoluteElevation = LocalAbsoluteElevation.current + content

  // A surface-coloured thumb gets the elevation overlay.
  val textUnderlineColor2 =
    if (textUnderlineColor1.value == MaterialTheme.colors.surface && badge != null) {
      badge.apply(textUnderlineColor1.value, absoluteElevation)
    } else {
      textUnderlineColor1.value
    }
  // Colour changes between states animate rather than jump.
  val animatedColor = animateColorAsState(textUnderlineColor2)

  Spacer(
    Modifier
      .align(Alignment.CenterStart)
      .offset { IntOffset(brandLogo().roundToInt(), 0) }
      .indication(draw, ripple(bounded = false))
      .requiredSize(20.dp)
      .shadow(content, CircleShape)
      .background(animatedColor.value, CircleShape)
  )
}
