/*
 * Holds measure policies for box-style layouts. Two maps of the nine preset alignments are built
 * once, one for each propagateMinConstraints value. policyFor returns the cached policy for a
 * preset, or builds a new AlignedMeasurePolicy for any other alignment. LayoutContent emits a
 * childless layout node measured by ContentMeasurePolicy. placeChildren places a measured child at
 * the offset given by its own or the default alignment.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.runtime.Updater
import androidx.compose.runtime.InternalComposeApi

object LayoutPolicies {
  /**
   * Returned by policyFor when propagateMinConstraints is true.
   */
  @JvmField
  val trueMeasurePolicies: PolicyMap<Alignment, MeasurePolicy> = createPolicies(stack = true)
  /**
   * Returned by policyFor when propagateMinConstraints is false.
   */
  @JvmField
  val falseMeasurePolicies: PolicyMap<Alignment, MeasurePolicy> = createPolicies(stack = false)
  @JvmField
  val measurePolicy: ContentMeasurePolicy = ContentMeasurePolicy

  // Sizes the layout from the constraints and places nothing.
  object ContentMeasurePolicy : MeasurePolicy {
    override fun measure(
      scope: MeasureScope,
      measurables: List<androidx.compose.ui.layout.Measurable>,
      constraints: Long
    ): MeasureResult {
      // Takes the minimum constraints as its size, which stay finite even when the maximum
      // constraints are unbounded.
      val minWidth = Constraints.minWidth(constraints)
      val minHeight = Constraints.minHeight(constraints)
      return scope.layout(minWidth, minHeight, EmptyMap.INSTANCE) {}
    }
  }

  // Emits a single layout node without children that uses measurePolicy.
  @JvmStatic
  fun LayoutContent(modifier: Modifier, composer: Composer, changed: Int) {
    val restartComposer = composer.startRestartGroup(-211209833)
    // The modifier's slot is 4 when it changed and 2 when it did not, merged with the caller's
    // bits.
    val dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    // When the low bits show the modifier unchanged and skipping is allowed, the whole group is
    // skipped.
    if (restartComposer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
      val compositeKeyHash = restartComposer.compoundKeyHash.hashCode()
      val materialized = ModifierMaterializer.materialize(restartComposer, modifier)
      val localMap = restartComposer.currentCompositionLocalMap()
      val factory = ComposeUiNode.Ops.constructor
      restartComposer.startReusableNode()
      // A node is created only while inserting. On recomposition the existing node is reused and
      // only its properties are written.
      if (restartComposer.inserting) {
        restartComposer.createNode(factory)
      } else {
        restartComposer.useNode()
      }
      Updater.set(restartComposer, ComposeUiNode.Ops.setMeasurePolicy, measurePolicy)
      // The locals are set before applyLocals reconciles them onto the node.
      Updater.set(restartComposer, ComposeUiNode.Ops.setCompositionLocalMap, localMap)
      Updater.reconcile(restartComposer, ComposeUiNode.Ops.applyLocals)
      Updater.set(restartComposer, ComposeUiNode.Ops.setModifier, materialized)
      Updater.setKeyHash(restartComposer, compositeKeyHash, ComposeUiNode.Ops.setCompositeKeyHash)
      restartComposer.endNode(true)
    } else {
      restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
      // Registers a restart with the same arguments, so this group can recompose on its own.
      scope.updateScope = RestartLayoutContent(modifier, changed)
    }
  }

  // Places a child using its own alignment, falling back to the given one.
  @JvmStatic
  fun Placeable.PlacementScope.placeChildren(
    placeable: Placeable,
    measurable: Measurable,
    layoutDirection: LayoutDirection,
    boxWidth: Int,
    boxHeight: Int,
    contentAlignment: BoxAlignment
  ) {
    // A child without BoxChildData uses contentAlignment.
    val childData = measurable.parentData() as? BoxChildData
    val boxAlignment = childData?.alignment ?: contentAlignment
    // Sizes are packed with width in the high 32 bits and height in the low 32; 10 by 20 becomes
    // (10 shl 32) or 20. The mask keeps a negative height from overwriting the width bits.
    Placeable.PlacementScope.place(
      this,
      placeable,
      boxAlignment.align(
        (placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xffffffffL),
        (boxWidth.toLong() shl 32) or (boxHeight.toLong() and 0xffffffffL),
        layoutDirection
      )
    )
  }

  @JvmStatic
  fun createPolicies(
    stack: Boolean
  ): PolicyMap<Alignment, MeasurePolicy> {
    // The capacity of 9 matches the nine presets added below.
    val map = PolicyMap<Alignment, MeasurePolicy>(9)
    listOf(
        Alignment.Presets.TopStart,
        Alignment.Presets.TopCenter,
        Alignment.Presets.TopEnd,
        Alignment.Presets.CenterStart,
        Alignment.Presets.Center,
        Alignment.Presets.CenterEnd,
        Alignment.Presets.BottomStart,
        Alignment.Presets.BottomCenter,
        Alignment.Presets.BottomEnd
      )
      .forEach { map[it] = AlignedMeasurePolicy(it, stack) }
    return map
  }

  @JvmStatic
  fun policyFor(
    alignment: BoxAlignment,
    propagateMinConstraints: Boolean
  ): MeasurePolicy =
    (if (propagateMinConstraints) {
        trueMeasurePolicies
      } else {
        falseMeasurePolicies
      })[alignment]
      ?: AlignedMeasurePolicy(alignment, propagateMinConstraints)
}
