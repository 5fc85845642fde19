/*
 * Immutable value pairing an emoji support match code with an includeFontPadding flag. Equality
 * and hashing use both fields, so two instances built from the same pair compare equal; Default is
 * the zero, false instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.text.EmojiSupportMatch

class PlatformParagraphStyle
constructor(
    val emojiSupportMatch: Int,
    val includeFontPadding: Boolean,
) {
    // Keeps the given emoji support match; includeFontPadding keeps its default value.
    constructor(emojiSupportMatch: Int) : this(emojiSupportMatch, false)

    // Same values as Default, but a distinct instance that equals it.
    constructor() : this(0, false)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return (other is PlatformParagraphStyle) &&
            (includeFontPadding == other.includeFontPadding) &&
            (emojiSupportMatch == other.emojiSupportMatch)
    }

    override fun hashCode(): Int {
        // For Default: false hashes to 1237, so 31 * 1237 + 0 = 38347.
        var result = includeFontPadding.hashCode()
        result = 31 * result + emojiSupportMatch.hashCode()
        return result
    }

    override fun toString(): String =
        "PlatformParagraphStyle(" +
            "includeFontPadding=$includeFontPadding, " +
            "emojiSupportMatch=${EmojiSupportMatch(emojiSupportMatch)}" +
            ")"

    companion object {
        val Default = PlatformParagraphStyle()
    }
}
