/*
 * Pairs a fixed alpha of 0 with a float animation spec, with equality, hashing and a string form
 * over both.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec

class FadeSpec(val animationSpec: FiniteAnimationSpec<Float>) {
    val alpha = 0.0f
    override fun equals(other: Any?)=
        this === other || other is FadeSpec &&
        alpha == other.alpha &&
        animationSpec == other.animationSpec


    override fun hashCode() = alpha.hashCode() * 31 + animationSpec.hashCode()

    override fun toString() = "Fade(alpha=$alpha, animationSpec=$animationSpec)"
}
