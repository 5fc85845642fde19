/*
 * A type made of a lower and an upper bound, in which the lower bound stands for the whole. unwrap
 * returns the lower bound, and both attribute changes and rewrap replace only that bound.
 * Nullability changes and refinement act on both bounds. Every change builds a new
 * PairedKotlinType instead of altering this one.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes

internal class PairedKotlinType(
    lowerBound: ParameterizedType2,
    upperBound: ParameterizedType2
) : DelegatingType() {
    val lowerBound: ParameterizedType2

    val upperBound: ParameterizedType2

    init {
        this.lowerBound = lowerBound
        this.upperBound = upperBound
    }

    override fun unwrap(): ParameterizedType2 {
        return this.lowerBound
    }

    override fun makeNullable(z: Boolean): ParameterizedType2 {
        return withNullability(z)
    }

    /**
     * Only the lower bound gets the new attributes; the upper bound carries over unchanged.
     */
    override fun makeWithAttributes(ftc: TypeAttributes): ParameterizedType2 {
        return PairedKotlinType(
            this.lowerBound.makeWithAttributes(ftc),
            this.upperBound
        )
    }

    override fun rewrap(
        bkb1: ParameterizedType2
    ): DelegatingType {
        return PairedKotlinType(
            bkb1,
            this.upperBound
        )
    }

    override fun withNullability(z: Boolean): PairedKotlinType {
        return PairedKotlinType(
            this.lowerBound.makeNullable(z),
            this.upperBound.makeNullable(z)
        )
    }

    override fun refineBoth(e: TypeRefiner): PairedKotlinType {
        val lowerBound = e.refineType(this.lowerBound)
        val upperBound = e.refineType(this.upperBound)
        // These casts throw ClassCastException if the refiner returns a type that is not a
        // ParameterizedType2.
        return PairedKotlinType(
            lowerBound as ParameterizedType2,
            upperBound as ParameterizedType2
        )
    }

    /**
     * refine and transformWith both delegate here, so the two bounds are always refined together.
     */
    override fun refine(e: TypeRefiner): ModifierBase {
        return this.refineBoth(e)
    }

    override fun transformWith(e: TypeRefiner): ParameterizedType2 {
        return this.refineBoth(e)
    }
}
