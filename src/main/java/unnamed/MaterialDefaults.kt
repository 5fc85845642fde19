package unnamed

/**
 * Shared [BorderSpec] and [RippleAlpha] defaults.
 */
object MaterialDefaults {
    /**
     * Returns a [BorderSpec], reusing a shared instance when width and color keep their defaults.
     * Each set bit of [defaults] selects a default value: 1 for [enabled], 2 for the width and 4 for [color].
     */
    fun create(
        color: Long,
        defaults: Int,
        enabled: Boolean
    ): BorderSpec {
        val isEnabled = if ((defaults and 1) != 0) true else enabled
        // A defaulted width is NaN; any other call gets 24.
        val width = if ((defaults and 2) != 0) Float.NaN else 24.0f
        val borderColor = if ((defaults and 4) != 0) ColorValues.unspecified else color
        // Shared instances are returned only when width and color both keep defaults; defaults = 6
        // yields borderDefault or borderNone by isEnabled.
        return if (DpValues.areEqual(width, Float.NaN) && ColorValues.areEqual(borderColor, ColorValues.unspecified)) {
            if (isEnabled)
                borderDefault
            else
                borderNone
        } else {
            // A non-default width or color always allocates a new BorderSpec.
            BorderSpec(isEnabled, width, borderColor)
        }
    }

    val colorSpec: ValueSource2<*> =
        ValueSource2(
            IndexedLambda(2)
        )

    val borderDefault: BorderSpec =
        BorderSpec(true, Float.NaN, ColorValues.unspecified)
    val borderNone: BorderSpec =
        BorderSpec(false, Float.NaN, ColorValues.unspecified)

    val sizeDefault: RippleAlpha = RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f)
    val sizeSmall: RippleAlpha = RippleAlpha(0.08f, 0.12f, 0.04f, 0.12f)
    val sizeLarge: RippleAlpha = RippleAlpha(0.08f, 0.12f, 0.04f, 0.1f)
}
