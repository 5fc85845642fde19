/*
 * Models a type as a range between a lower and an upper bound, each a ParameterizedType2.
 * Nullability, attribute and refinement changes apply the same operation to both bounds and build
 * a new range. Delegation uses the lower bound, and isTypeVariable requires both bounds to share a
 * constructor that declares a type parameter. substitute turns a replacement type into a range,
 * and rendering shows both bounds.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

class SimpleRangeType(
    lowerBound: ParameterizedType2,
    upperBound: ParameterizedType2,
) : RangeType(lowerBound, upperBound), TypeVariableCapable {

    override fun isTypeVariable(): Boolean {
        return lowerBound.typeConstructor().declaration() is TypeParameterDescriptor &&
            lowerBound.typeConstructor() == upperBound.typeConstructor()
    }

    override fun markNullable(nullable: Boolean): ResolvedType = RangeTypes.create(
        lowerBound.withNullability(nullable),
        upperBound.withNullability(nullable)
    )

    /**
     * Delegates to refinedRange. Its casts throw if refining a bound yields anything other than a
     * ParameterizedType2.
     */
    override fun refined(refiner: RefinementContext): ResolvedType = refinedRange(refiner)

    override fun replaceAttributes(attributes: AttributeSet): ResolvedType = RangeTypes.create(
        lowerBound.withAttributes(attributes),
        upperBound.withAttributes(attributes)
    )

    override fun substitute(replacement: AbstractDescriptor): ResolvedType? {
        val unwrapped = replacement.unwrap()
        val assembledType = when (unwrapped) {
            is RangeType -> unwrapped
            is ParameterizedType2 -> {
                // A plain type becomes a range from itself to its nullable form; for example, T
                // gives (T..T?).
                RangeTypes.create(unwrapped, unwrapped.withNullability(true))
            }
            else -> {
                // Any other kind of type is treated as impossible, and null is returned only if
                // this call comes back.
                Unreachable.fail()
                return null
            }
        }
        return BorderKt.inheritFrom(
            assembledType,
            unwrapped
        )
    }

    override fun delegate(): ParameterizedType2 = lowerBound

    override fun render(renderer: Renderer, options: Renderer) =
        if (options.settings.isDebug()) "(${renderer.renderType(lowerBound)}..${renderer.renderType(upperBound)})" else
            renderer.renderRange(renderer.renderType(lowerBound), renderer.renderType(upperBound), Renderer2.contextOf(this))

    override fun refinedRange(refiner: RefinementContext): RangeType =
        SimpleRangeType(
            refiner.refine(lowerBound) as ParameterizedType2,
            refiner.refine(upperBound) as ParameterizedType2,
        )

    override fun toString(): String = "($lowerBound..$upperBound)"
}
