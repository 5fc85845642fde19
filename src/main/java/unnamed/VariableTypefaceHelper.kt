package unnamed

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface

/**
 * Applies font variation settings to a typeface through a per-thread [Paint] and returns the
 * typeface the paint ends up with.
 */
object VariableTypefaceHelper {

    /**
     * One Paint per thread so concurrent calls do not share mutable settings.
     */
    val paintCache = ThreadLocal<Paint?>()

    fun applyFontVariations(baseFont: Typeface?, variations: FontVariationSet, context: Context): Typeface? {
        if (baseFont == null) {
            return null
        }
        // No variations means the base font is returned as is.
        if (variations.settings.isEmpty()) {
            return baseFont
        }

        var cachedPaint = paintCache.get()
        if (cachedPaint == null) {
            cachedPaint = Paint()
            paintCache.set(cachedPaint)
        }

        // Clears old settings first so the new typeface starts without the previous thread call's
        // variations.
        cachedPaint.fontVariationSettings = null
        cachedPaint.typeface = baseFont
        cachedPaint.fontVariationSettings = FontVariationStrings.toSettingsString(variations, context)

        return cachedPaint.typeface
    }
}
