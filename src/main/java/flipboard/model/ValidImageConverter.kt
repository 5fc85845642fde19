/*
 * Converts a raw Image into a ValidImage, or returns null when none of its sized URLs is set.
 * Helpers scan the original_hints string for a dominant-color tag, a focus point and a no-crop
 * flag. Each tag ends at the next comma or at the end of the string. URL and attribution fields
 * pass through nullIfBlank before ValidImage.create assembles the result.
 */
package flipboard.model

import android.graphics.Color
import android.graphics.PointF
import com.flipboard.data.models.ValidImage
import unnamed.nullIfBlank

/**
 * Takes the text after "domcolor-" up to the next comma, splits it on '-', and parses each piece
 * as a '#'-prefixed color. For example, "domcolor-ff0000-00ff00" yields two colors. It returns an
 * empty array when there are no hints or no such tag.
 */
private fun Image.getDominantColors(): IntArray {
    val originalHints = original_hints ?: return intArrayOf()
    val i = originalHints.indexOf("domcolor-")
    if (i > -1) {
        val ix = originalHints.indexOf(",", i).let { if (it == -1) originalHints.length else it }
        val s = originalHints.substring((i + ("domcolor-".length)), ix);

        // dropLastWhile removes empty pieces left by a trailing '-'.
        var colors = s.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val result: IntArray = IntArray(colors.size)
        for (c in 0..colors.size-1) {
            result[c] = Color.parseColor("#" + colors[c]);
        }
        return result
    }
    return intArrayOf();
}

/**
 * True only when all four sized URLs are null or empty. originalURL is not checked, so an image
 * with only an original URL still counts as having no valid URLs.
 */
private fun Image.hasNoValidUrls(): Boolean {
    return listOf(smallURL, mediumURL, largeURL, xlargeURL).all { it.isNullOrEmpty() }
}

/**
 * Reads "focus-X-Y" and divides by the original dimensions. For example, "focus-300-200" on a
 * 600x400 image gives (0.5, 0.5). A coordinate that is not an integer returns null through the
 * NumberFormatException catch.
 */
private fun Image.parseFocus(): PointF? {
    val originalHints = original_hints ?: return null
    val i = originalHints.indexOf("focus-")
    if (i >= 0) {
        val ix = i + ("focus-".length);
        try {
            val mxi = originalHints.indexOf('-', ix);
            val my = mxi + 1;
            val myi = originalHints.indexOf(',', my);
            val mx = originalHints.substring(ix, mxi).toInt().toFloat();
            // Y runs to the next comma, or to the end of the string when the focus tag comes last.
            val my2 = originalHints.substring(my, if (myi < 0) originalHints.length else myi).toInt().toFloat()
            return PointF(mx / original_width, my2 / original_height);
        } catch (e: NumberFormatException) {
            return null;
        }
    }
    return null
}

/**
 * This is a plain substring match, so "nocrop" anywhere in the hints sets the flag.
 */
private fun Image.parseNoCrop(): Boolean {
    return original_hints?.contains("nocrop") == true;
}

fun Image.toValidImage(): ValidImage? {
    // Checked first, so no hint parsing happens for images without a usable sized URL.
    if (hasNoValidUrls()) return null

    val originalURL = originalURL?.nullIfBlank()
    val smallURL = smallURL?.nullIfBlank()
    val mediumURL = mediumURL?.nullIfBlank()
    val largeURL = largeURL?.nullIfBlank()
    val xlargeURL = xlargeURL?.nullIfBlank()
    val attribution = attribution?.nullIfBlank()
    val canSaveImage = canSaveImage

    val dominantColors = getDominantColors()
    val focus = parseFocus()
    val canShowFullBleed = canShowFullBleed()
    val isStill = isStill()
    val nocrop = parseNoCrop()

    return ValidImage.create(
            originalURL = originalURL,
            smallURL = smallURL,
            mediumURL = mediumURL,
            largeURL = largeURL,
            xlargeURL = xlargeURL,
            originalWidth = original_width,
            originalHeight = original_height,
            attribution = attribution,
            canSaveImage = canSaveImage,
            dominantColors = dominantColors,
            isCanShowFullBleed = canShowFullBleed,
            isStill = isStill,
            focusPoint = focus,
            isNocrop = nocrop
    )
}
