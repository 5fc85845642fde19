/*
 * Declares lookups that turn a GenericFontFamily or an integer style, together with a FontWeight,
 * into an Android Typeface.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

interface TypefaceResolver {
    fun resolveTypeface(request: GenericFontFamily, family: FontWeight, style: Int): Typeface
    fun resolveTypefaceFromStyle(style: Int, family: FontWeight): Typeface
}
