/*
 * Draws an indeterminate circular indicator through the composer's low-level API. The function
 * packs per-argument change bits into dirty and skips the work when nothing reported a change.
 * Otherwise it resolves defaults, builds four rotation animations from one transition and a
 * remembered draw block, and registers a restart lambda for recomposition. drawCircularIndicator
 * draws one arc inside the stroke inset.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/**
 * The run block's value is its last expression, ey2(0.4f, 0.2f).
 */
@JvmField
val IndicatorEasing: ey2 = run {
  ey2(0.2f, 0.8f)
  ey2(0.4f, 1.0f)
  ey2(0.0f, 0.65f)
  ey2(0.1f, 0.45f)
  ey2(0.4f, 0.2f)
}

/**
 * An indeterminate circular progress indicator, written against the composer directly.
 *
 * @param modifier [lj8] for this indicator
 * @param color The color of the progress indicator.
 * @param strokeWidth The stroke width for the progress indicator.
 * @param trackColor The color of the track under the rotating arc.
 * @param strokeCap The stroke cap to use for the progress indicator.
 * @param changed the composer's change flags
 * @param defaults bit flags of the arguments that take their defaults
 */
fun CircularProgressIndicator(
  modifier: lj8,
  color: Long,
  strokeWidth: Float,
  trackColor: Long,
  strokeCap: Int,
  composer: Composer,
  changed: Int,
  defaults: Int
) {
  var currentColor = color
  var currentStrokeWidth = strokeWidth
  var currentTrackColor = trackColor
  var currentStrokeCap = strokeCap
  val restarted = composer.startRestartGroup(-1119119072)
  val modifierDefault = defaults and 1
  // Each argument has its own slot of bits: modifier in mask 6, color in 0x70, strokeWidth in
  // 0x380, trackColor in 0x1c00 and strokeCap in 0xe000; bit 0 comes from the caller.
  var dirty: Int
  var currentModifier: lj8
  if (modifierDefault != 0) {
    dirty = changed or 6
    currentModifier = modifier
  } else if ((changed and 6) == 0) {
    currentModifier = modifier
    // When the caller gives no information, the slot becomes 4 if the instance changed and 2 if it
    // did not.
    dirty = (if (restarted.changedInstance(modifier)) 4 else 2) or changed
  } else {
    currentModifier = modifier
    dirty = changed
  }
  dirty = dirty or (if ((defaults and 2) == 0 && restarted.e(currentColor)) 32 else 16)
  val strokeWidthDefault = defaults and 4
  if (strokeWidthDefault != 0) {
    dirty = dirty or 0x180
  } else if ((changed and 0x180) == 0) {
    // Example: a changed strokeWidth sets 256, an unchanged one sets 128, and a defaulted one sets
    // 0x180.
    dirty = dirty or (if (restarted.c(currentStrokeWidth)) 256 else 128)
  }
  // 0x2c00 fills the trackColor and strokeCap slots without comparing those arguments.
  var flags = dirty or 0x2c00
  // Skip test: 0x2c00 always sets bits 0x2000 and 0x400, so the masked flags equal 9362 (0x2492)
  // only when bit 0 is clear and modifier, color and strokeWidth all reported no change, for
  // example 2, 16 and 128.
  if (restarted.shouldExecute((flags and 0x2493) != 9362, flags and 1)) {
    restarted.v0()
    val resolvedFlags: Int
    if ((changed and 1) != 0 && !restarted.b0()) {
      restarted.skipToGroupEnd()
      // On a skipped pass, defaults are not applied again; the color bits are cleared when color
      // is defaulted, and the strokeCap bits are always cleared.
      resolvedFlags = (if ((defaults and 2) != 0) flags and 0x70.inv() else flags) and 0xe000.inv()
    } else {
      if (modifierDefault != 0) {
        currentModifier = lj8.a.a
      }
      if ((defaults and 2) != 0) {
        currentColor = (restarted.consume(rt1.a) as qt1).c()
        flags = flags and 0x70.inv()
      }
      currentStrokeWidth = if (strokeWidthDefault != 0) 4.0f else currentStrokeWidth
      currentTrackColor = rs1.h
      resolvedFlags = flags and 0xe000.inv()
      currentStrokeCap = 2
    }
    restarted.U()
    val strokeWidthPx = (restarted.consume(wa2.h) as to3).l1(currentStrokeWidth)
    val stroke = fzb(strokeWidthPx, 0.0f, currentStrokeCap, 0, null, 26)
    val transition = ge6.c(restarted, 1)
    val easing = d64.c
    val globalRotation = ge6.b(transition, 0, 5, ay4.c, u10.a(u10.c(6660, 0, easing, 2), null, 6), null, restarted, 33208, 16)
    val baseRotation = ge6.a(transition, 286.0f, u10.a(u10.c(1332, 0, easing, 2), null, 6), restarted, 4536, 8)
    val empty = Composer.Empty
    var headKeyframesBuilder = restarted.rememberedValue()
    // Created once and kept across recompositions; it fills a fresh keyframe spec on each pass.
    if (headKeyframesBuilder === empty) {
      headKeyframesBuilder = i3a(0)
      restarted.updateRememberedValue(headKeyframesBuilder)
    }
    val headKeyframes = m47.b<Float>()
    (headKeyframesBuilder as qf5<m47.b<Float>, *>).invoke(headKeyframes)
    val headRotation = ge6.a(transition, 290.0f, u10.a(m47(headKeyframes), null, 6), restarted, 4536, 8)
    var tailKeyframesBuilder = restarted.rememberedValue()
    if (tailKeyframesBuilder === empty) {
      tailKeyframesBuilder = j3a()
      restarted.updateRememberedValue(tailKeyframesBuilder)
    }
    val tailKeyframes = m47.b<Float>()
    (tailKeyframesBuilder as qf5<m47.b<Float>, *>).invoke(tailKeyframes)
    val tailRotation = ge6.a(transition, 290.0f, u10.a(m47(tailKeyframes), null, 6), restarted, 4536, 8)
    val semantics = nl8(1)
    val sizedModifier = wlb.g(currentModifier.k(q80(semantics, true)), 40.0f)
    // the draw block is rebuilt when any of its inputs changed
    val invalid = ((resolvedFlags and 0x380) == 256) or
      (restarted.changed(stroke) or restarted.changedInstance(globalRotation) or restarted.changedInstance(headRotation) or restarted.changedInstance(tailRotation) or restarted.changedInstance(baseRotation)) or
      ((((resolvedFlags and 0x70) xor 0x30) > 32 && restarted.e(currentColor)) || (resolvedFlags and 0x30) == 32)
    var drawBlock = restarted.rememberedValue()
    // Example: when resolvedFlags holds 256 in the strokeWidth slot, invalid is true and a new k3a
    // replaces the remembered block.
    if (invalid || drawBlock === empty) {
      drawBlock = k3a(currentTrackColor, stroke, currentStrokeWidth, currentColor, globalRotation, headRotation, tailRotation, baseRotation)
      restarted.updateRememberedValue(drawBlock)
    }
    jg1.c(sizedModifier, drawBlock as qf5<*, *>, restarted, 0)
  } else {
    restarted.skipToGroupEnd()
  }
  // V() ends the restart group; the l3a stored on its scope runs this function again with the
  // current values and the original changed and defaults.
  val scope = restarted.V()
  if (scope != null) {
    scope.d = l3a(currentModifier, currentColor, currentStrokeWidth, currentTrackColor, currentStrokeCap, changed, defaults)
  }
}

/** Draws an arc from [startAngle] over [sweep], inset by half the stroke width. */
fun drawCircularIndicator(scope: h34, startAngle: Float, sweep: Float, color: Long, stroke: fzb) {
  // Example: a width of 40 in the high 32 bits of u() and a stroke width of 4 give an inset of 2
  // and a diameter of 36, each packed twice, as the offset (2, 2) and the size (36, 36).
  val inset = stroke.a / 2.0f
  val diameter = Float.fromBits((scope.u() shr 32).toInt()) - 2.0f * inset
  scope.J1(
    color,
    startAngle,
    sweep,
    (inset.toRawBits().toLong() shl 32) or (inset.toRawBits().toLong() and 0xffffffffL),
    (diameter.toRawBits().toLong() shl 32) or (diameter.toRawBits().toLong() and 0xffffffffL),
    stroke
  )
}
