package unnamed

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

/** A FontFamily can be used to specify fonts. */
abstract class FontFamily {

    /**
     * Resolves a [FontFamily] for the given weight, style and synthesis flags.
     */
    interface Resolver {
        /**
         * fontFamily may be null. fontStyle and fontSynthesis are passed as plain Int values.
         */
        fun resolve(
            fontFamily: FontFamily?,
            fontWeight: FontWeight,
            fontStyle: Int,
            fontSynthesis: Int
        ): StateWithFlag
    }

    companion object {
        @JvmField
        val Default = DefaultFontFamily()

        /**
         * Generic sans serif font family.
         */
        @JvmField
        val SansSerif = GenericFontFamily("sans-serif", "FontFamily.SansSerif")

        init {
            GenericFontFamily("serif", "FontFamily.Serif")
            GenericFontFamily("monospace", "FontFamily.Monospace")
            GenericFontFamily("cursive", "FontFamily.Cursive")
        }
    }
}
