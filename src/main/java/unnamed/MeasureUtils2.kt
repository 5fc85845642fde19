package unnamed

object MeasureUtils2 {
    /**
     * Picks the largest (or, when [wantsFraction] is false, the smallest) non-NaN value for the given keys,
     * falling back to [defaultFraction] when none is found.
     */
    @JvmStatic
    fun MeasuredItem.Scope.resolveMaxValue(wantsFraction: Boolean, alignments: Array<LineKey>, defaultFraction: Float): Float {
        // NaN marks "nothing seen yet", so the first value always replaces it.
        var result = java.lang.Float.NaN
        for (al in alignments) {
            val fraction = valueFor(al)
            // A NaN value for a key is skipped, so it never replaces a value already found.
            result = if (!fraction.isNaN() && (result.isNaN() || wantsFraction == (fraction > result))) fraction else result
        }
        return if (result.isNaN()) defaultFraction else result
    }
}
