package unnamed

object TextStyles {
    /**
     * The default style with a centered line spacing and the default render mode.
     */
    val DEFAULT_STYLE = ScreenShape.copyMasked(
        ScreenShape.DEFAULT, 0L, 0L, null, null, 0L, 0L,
        RenderMode.DEFAULT, LineSpacing(LineSpacing.Align.CENTER, 0, 0), 15204351
    )

    /**
     * Mutable state created with a default value of 1.
     */
    val DEFAULT_SPACING = MutableStateFactory(DefaultValueFactory(1))

    /**
     * Returns [style] unchanged when it already has a font family; otherwise a copy
     * that uses [linkStyle] as its font family.
     */
    fun withLinkStyle(style: ScreenShape, linkStyle: FontFamilyRef): ScreenShape {
        // An existing font family is kept; only a missing one is filled from the link style.
        return if (style.baseStyle.fontFamily != null)
            style
        else
            ScreenShape.copyMasked(style, 0L, 0L, null, linkStyle, 0L, 0L, null, null, 16777183)
    }
}
