package unnamed

import android.graphics.Typeface

interface TypefaceResolver {
    /**
     * Picks a typeface from a family name, a font spec and a style.
     */
    fun resolveTypeface(request: FamilyName, family: FontSpec, style: Int): Typeface
    fun resolveTypefaceFromStyle(style: Int, family: FontSpec): Typeface
}
