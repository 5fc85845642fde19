package unnamed

interface MeasureScope2 : Density {
    /**
     * Defaults to false. layoutDirection has no default and may be null.
     */
    val isMirrored: Boolean
        get() = false
    val layoutDirection: LayoutDirection?
}
