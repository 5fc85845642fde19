/*
 * Pairs a simple type with an enhancement descriptor and keeps that pairing through every
 * transformation. Each override applies the change to delegate and rebuilds the wrapper around the
 * result with config, and toString prints config in a prefix before the delegate.
 */
package unnamed

class EnhancedWarningType(
    @JvmField val delegate: SimpleTypeBase,
    @JvmField val config: AbstractDescriptor
) : DelegatingType(), ConfigSource {

    override fun getOrigin(): ModifierBase = delegate

    override fun refineUnwrapped(refiner: TypeSubstitution): ModifierBase = refine(refiner)

    override fun withNullability(nullable: Boolean): SimpleTypeBase {
        // Nullability goes to both halves, so they stay in step: config is unwrapped and given the
        // same nullability before TypeEnhancements.wrap joins them again.
        val type = TypeEnhancements.wrap(delegate.withNullability(nullable), config.unwrap().asNullable(nullable))
        return type as SimpleTypeBase
    }

    override fun withAttributes(attributes: TypeAttributeSet): SimpleTypeBase {
        val type = TypeEnhancements.wrap(delegate.withAttributes(attributes), config)
        return type as SimpleTypeBase
    }

    override fun unwrapDelegate(): SimpleTypeBase = delegate

    override fun refineSimple(refiner: TypeSubstitution): SimpleTypeBase = refine(refiner)

    override fun replaceDelegate(delegate: SimpleTypeBase): DelegatingType = EnhancedWarningType(delegate, config)

    /**
     * The same refiner refines delegate and config separately, and the delegate result is cast
     * back to SimpleTypeBase.
     */
    override fun refine(refiner: TypeSubstitution): EnhancedWarningType =
        EnhancedWarningType(refiner.refineType(delegate) as SimpleTypeBase, refiner.refineType(config))

    override fun getEnhancement(): AbstractDescriptor = config

    override fun toString(): String = "[@EnhancedForWarnings($config)] $delegate"
}
