/*
 * Represents a captured type that keeps its constructor, projection, optional lower type,
 * attributes and two nullability flags. Every copy method builds a new instance, and refinement
 * rebuilds the projection and the lower type through the given refiner.
 */
package unnamed

class CapturedSimpleType(
    @JvmField
    val constructor: og1,
    @JvmField
    val typeProjection: sw8,
    @JvmField
    val lowerType: p0d?,
    @JvmField
    val attributes: ftc,
    @JvmField
    val nullable: Boolean,
    @JvmField
    val definitelyNotNull: Boolean
) : bkb(), eh1 {

    /**
     * Bit 8 of i replaces attributes with ftc.c, and otherwise attributes must be non-null. Bit
     * 0x10 forces nullable to false, and definitelyNotNull is always false. With i = 32 neither
     * bit is set, so attributes and nullable pass through.
     */
    constructor(
        constructor: og1,
        typeProjection: sw8,
        lowerType: p0d?,
        attributes: ftc?,
        nullable: Boolean,
        i: Int
    ) : this(
        constructor,
        typeProjection,
        lowerType,
        if (i and 8 != 0) ftc.c else attributes!!,
        if (i and 0x10 != 0) false else nullable,
        false
    )

    override fun J0(): List<TypeArgument> {
        return a94.a
    }

    override fun K0(): ftc {
        return attributes
    }

    override fun L0(): jtc {
        return typeProjection
    }

    override fun M0(): Boolean {
        return nullable
    }

    /**
     * Passing 32 to the masked constructor keeps the attributes and the new nullability but resets
     * definitelyNotNull to false, which T0_2 keeps instead.
     */
    override fun P0(z: Boolean): p0d {
        return CapturedSimpleType(constructor, typeProjection, lowerType, attributes, z, 32)
    }

    override fun Q0(refiner: TypeParameterVisitor): p0d {
        return N0(refiner)
    }

    override fun S0_2(z: Boolean): bkb {
        return CapturedSimpleType(constructor, typeProjection, lowerType, attributes, z, 32)
    }

    override fun T0_2(newAttributes: ftc): bkb {
        return CapturedSimpleType(constructor, typeProjection, lowerType, newAttributes, nullable, definitelyNotNull)
    }

    override fun N0(refiner: TypeParameterVisitor): CapturedSimpleType {
        val projection = typeProjection
        val refinedArgument = projection.a.refine(refiner)
        val supplier = if (projection.b != null) ProjectionRefiner(1, projection, refiner) else null
        val original = projection.c
        // When no original is recorded, the projection itself becomes the original, so the refined
        // projection points back at the unrefined one.
        val originalOrSelf = original ?: projection
        val typeParameter = projection.d
        val refinedProjection = sw8(refinedArgument, supplier, originalOrSelf, typeParameter)
        val lower = lowerType
        // The lower type is refined separately and narrowed with asSimpleType, and a null lower
        // type stays null.
        val refinedLower = if (lower != null) refiner.refineType(lower).asSimpleType() else null
        return CapturedSimpleType(constructor, refinedProjection, refinedLower, attributes, nullable, 32)
    }

    override fun q(): oe8 {
        return ErrorValues.errorScope(yd4.CAPTURED_TYPE_SCOPE, true)
    }
}
