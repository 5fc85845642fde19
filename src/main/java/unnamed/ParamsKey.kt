/*
 * Serves as a cache key for text layout: it wraps TextLayoutParams and compares only what can
 * change the layout. equals checks the text, the layout-affecting style attributes and the
 * remaining layout parameters. hashCode folds a matching set of style fields and parameters into
 * one value, so keys that are equal also hash alike.
 */
package unnamed

class ParamsKey(
    @JvmField public val params: TextLayoutParams,
    
    
) {
    /**
     * Layout direction and font family resolver are compared by identity, so equal but distinct
     * instances make two keys unequal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        else -> {
            if (other !is ParamsKey) {
                false
            } else {
                with(params) {
                    text == other.params.text &&
                            style.hasSameLayoutAffectingAttributes(other.params.style,) &&
                            placeholders == other.params.placeholders &&
                            maxLines == other.params.maxLines &&
                            softWrap == other.params.softWrap &&
                            overflow == other.params.overflow &&
                            density == other.params.density &&
                            layoutDirection === other.params.layoutDirection &&
                            fontFamilyResolver === other.params.fontFamilyResolver &&
                            constraints == other.params.constraints
                }
            }
        }
    }

    override fun hashCode(): Int {
        with(params) {
            // Only the layout-affecting parts of the style take part in the hash.
            val spanStyle = style.spanStyle
            // Style fields are folded in a fixed order with multiplier 31, and absent optional
            // attributes contribute 0.
            var styleHash = spanStyle.fontSize.hashCode()
            // Example: with fontSize hash h and weight 400, styleHash becomes 31*h + 400; a null
            // fontWeight gives 31*h.
            styleHash = 31 * styleHash + (spanStyle.fontWeight?.weight ?: 0)
            styleHash = 31 * styleHash + (spanStyle.fontStyle?.value?.hashCode() ?: 0)
            styleHash = 31 * styleHash + (spanStyle.fontSynthesis?.value?.hashCode() ?: 0)
            styleHash = 31 * styleHash + (spanStyle.fontFamily?.hashCode() ?: 0)
            styleHash = 31 * styleHash + (spanStyle.fontFeatureSettings?.hashCode() ?: 0)
            styleHash = 31 * styleHash + spanStyle.letterSpacing.hashCode()
            styleHash = 31 * styleHash + (spanStyle.baselineShift?.multiplier?.hashCode() ?: 0)
            styleHash = 31 * styleHash + (spanStyle.textGeometricTransform?.hashCode() ?: 0)
            styleHash = 31 * styleHash + (spanStyle.localeList?.locales?.hashCode() ?: 0)
            styleHash = 31 * styleHash + spanStyle.background.hashCode()
            styleHash = 31 * styleHash + (spanStyle.platformStyle?.hashCode() ?: 0)
            styleHash = 31 * styleHash + style.paragraphStyle.hashCode()
            styleHash = 31 * styleHash + (style.platformStyle?.hashCode() ?: 0)

            // Text, the style hash and the other parameters are combined in the same order as
            // equals checks them; maxLines contributes its own value.
            var result = text.hashCode()
            result = 31 * result + styleHash
            result = 31 * result + placeholders.hashCode()
            result = 31 * result + maxLines
            result = 31 * result + softWrap.hashCode()
            result = 31 * result + overflow.hashCode()
            result = 31 * result + density.hashCode()
            result = 31 * result + layoutDirection.hashCode()
            result = 31 * result + fontFamilyResolver.hashCode()
            result = 31 * result + constraints.hashCode()
            return result
        }
    }
}
