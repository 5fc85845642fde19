package unnamed

/**
 * Animation specs for moving a value between interaction states.
 */
object AnimationSpecs {

  /** Used when an interaction is entered. */
  @JvmField
  val defaultSpec = DurationAnimationSpec<FloatUtils>(120, StandardEasing, 2)

  /** Used when a drag, [Safe] or [ActiveInteraction] is left. */
  @JvmField
  val highStiffnessSpec = DurationAnimationSpec<FloatUtils>(150, CurveEasing(0.4f, 0.6f), 2)

  /** Used when a [UserInteraction] is left. */
  @JvmField
  val bouncySpec = DurationAnimationSpec<FloatUtils>(120, CurveEasing(0.4f, 0.6f), 2)

  /**
   * Animates to [value] with the spec chosen by the interaction being entered ([to]) or, without one,
   * by the interaction being left ([from]); snaps to [value] when no spec applies.
   */
  @JvmStatic
  suspend fun AnimatableValue<FloatUtils, *>.animateTo(
    value: Float,
    from: InteractionEvent?,
    to: InteractionEvent?,
  ) {
    val spec: DurationAnimationSpec<FloatUtils>? = when {
      // An entered interaction takes precedence; every recognised entered interaction uses
      // defaultSpec.
      to != null -> when (to) {
        is PointerInteraction.OnDrag, is Safe, is UserInteraction, is ActiveInteraction -> defaultSpec
        else -> null
      }
      from != null -> when (from) {
        is PointerInteraction.OnDrag, is Safe -> highStiffnessSpec
        is UserInteraction -> bouncySpec
        is ActiveInteraction -> highStiffnessSpec
        else -> null
      }
      else -> null
    }
    // Unrecognised interactions, or none at all, jump straight to the value without animating.
    if (spec != null) animateTo(FloatUtils(value), spec) else snapTo(FloatUtils(value))
  }
}
