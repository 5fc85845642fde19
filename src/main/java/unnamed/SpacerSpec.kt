/*
 * Spacing parameter spec whose resolve depths depend on spacerType; equality and hashing use
 * spacerType only.
 */
package unnamed

/**
 * ZERO resolves the grandparent at 2 and every other type at 1, and only SPACE sets the
 * great-grandparent depth, to 2.
 */
internal class SpacerSpec(
        val spacerType: SpacerType
) : ParameterSpec<LayoutStateHolder>(
        key = SpacerKeys.SPACING,
        resolveGrandparentOnLayout = if (spacerType == SpacerType.ZERO) 2 else 1,
        resolveGrandGrandparentOnLayout =
            if (spacerType == SpacerType.SPACE) 2 else null
) {

    override fun equals(other: Any?): Boolean = when (other) {
        is SpacerSpec -> spacerType == other.spacerType
        else -> false
    }

    override fun hashCode(): Int = spacerType.hashCode()

}
