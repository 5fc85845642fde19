/*
 * Top-level function returning a TypefaceSpan for a given typeface.
 */
package unnamed

import android.graphics.Typeface
import android.text.style.TypefaceSpan

internal fun TypefaceSpan(typeface: Typeface): TypefaceSpan = TypefaceSpan(typeface)
