/*
 * Models an image with up to four sized URL variants, its original pixel dimensions and a
 * comma-separated hint string, and picks which URL to load. Hints feed the lazily parsed dominant
 * colors, background color and focus point, and the flag checks such as canShowFullBleed.
 * getBestFitUrl walks the validated smallest-first URL list and asks isSizeLargeEnough about each
 * entry, which fills the scaled small, medium and large dimensions on first use. Derived values
 * are cached in transient fields, so later changes to the var dimensions or hints are not
 * reflected once a value has been computed.
 */
package flipboard.model

import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import kotlin.math.roundToInt
import okhttp3.HttpUrl.Companion.toHttpUrl
import unnamed.BaseModel

data class Image(
        /**
         * Original extracted image URL
         */
        val originalURL: String? = null,

        /**
         * Small image URL
         */
        val smallURL: String? = null,

        /**
         * Medium image URL
         */
        val mediumURL: String? = null,

        /**
         * Large image URL
         */
        val largeURL: String? = null,

        /**
         * Xlarge image URL
         */
        val xlargeURL: String? = null,

        /**
         * Extracted URL for the image video, if any.
         */
        val videoURL: String? = null,

        /**
         * Original image width
         */
        var original_width: Int = 0,

        /**
         * Original image height
         */
        var original_height: Int = 0,

        var original_hints: String? = null,
        var original_features: String? = null,
        var attribution: String? = null,

        var canSaveImage: Boolean = true

): BaseModel() {

    /**
     * Whether the scaled small, medium and large dimensions below have been
     * computed; they stay -1 until initScaledDimensions is called.
     */
    @Transient private var scaledDimensionsCalculated = false

    /**
     * Cached result of focus.
     */
    @Transient private var focusCache: PointF? = null

    /**
     * Precalculated drawable for loading placeholder
     */
    @Transient var drawable: Drawable? = null

    /**
     * Scaled dimensions per size tier, filled together by initScaledDimensions; -1 marks "not yet
     * computed".
     */
    @Transient
    private var smallWidth = -1

    @Transient
    private var smallHeight = -1

    @Transient
    private var mediumWidth = -1

    @Transient
    private var mediumHeight = -1

    @Transient
    private var largeWidth = -1

    @Transient
    private var largeHeight = -1

    /**
     * Available image URLs with their sizes, from smallest to largest.
     * URLs that cannot be parsed are left out.
     */
    @delegate:Transient
    private val sortedAvailableImages: List<Pair<String, Size>> by lazy {
        // The order of this array sets the smallest-to-largest order that getBestFitUrl,
        // largestAvailableUrl and smallestAvailableUrl rely on. Null entries are dropped, so a
        // missing tier simply shortens the list.
        arrayOf(
                sortedAvailableImagesWrap(smallURL, Size.S),
                sortedAvailableImagesWrap(mediumURL, Size.M),
                sortedAvailableImagesWrap(largeURL, Size.L),
                sortedAvailableImagesWrap(xlargeURL, Size.XL)
        ).filterNotNull()
    }

    /**
     * Dominant colors parsed from the "domcolor-" hint.
     */
    @delegate:Transient
    val dominantColors: IntArray by lazy {
        // Computed once on first access, so changing original_hints afterwards does not update the
        // colors.
        val hints = original_hints
        var start = -1
        if (hints != null) {
            // Only the first "domcolor-" occurrence is read.
            start = hints.indexOf("domcolor-")
        }
        if (hints != null && start > -1) {
            // The color list runs to the next comma after the prefix, or to the end of the string
            // when this hint comes last.
            var end = hints.indexOf(",", start)
            if (end == -1) {
                end = hints.length
            }
            // The 9 skips the "domcolor-" prefix. For example, "domcolor-ff0000-00ff00,graphic"
            // yields "ff0000-00ff00", which splits into two entries and gives two colors.
            val colorHashCodes = hints.substring(start + 9, end).split("-".toRegex()).dropLastWhile { it.isEmpty() }
            val colors = IntArray(colorHashCodes.size)
            for (i in colorHashCodes.indices) {
                colors[i] = Color.parseColor("#" + colorHashCodes[i])
            }
            colors
        }
        else {
            // With no hints or no matching prefix, the result is an empty array, never null.
            IntArray(0)
        }
    }

    /**
     * Background color parsed from the "backgroundcolor" hint, or null if absent or invalid.
     */
    @delegate:Transient
    val backgroundColorHint: Int? by lazy {
        // Takes the part after the first dash, so "backgroundcolor-336699" parses "#336699". A
        // hint with no dash gives null, and a value parseColor rejects is also mapped to null.
        getHint("backgroundcolor")?.let {
            it.split('-').getOrNull(1)?.let {
                try {
                    Color.parseColor("#" + it)
                } catch (e: IllegalArgumentException) {
                    // Ignore bad input
                    null
                }
            }
        }

    }

    val image: String?
        get() {
            // Preference order is medium, large, small, then original. Unlike
            // sortedAvailableImages, these URLs are not checked for being parseable.
            return if (mediumURL != null) {
                mediumURL
            }
            else if (largeURL != null) {
                largeURL
            }
            else if (smallURL != null) {
                smallURL

            }
            else {
                originalURL
            }
        }

    val largestAvailableUrl: String?
        get() = sortedAvailableImages.lastOrNull()?.first

    val smallestAvailableUrl: String?
        get() = sortedAvailableImages.firstOrNull()?.first

    val smallestUrl get() = smallestAvailableUrl

    /**
     * Product of the raw original dimensions; it is 0 when either dimension is unset.
     */
    val numPixels get() = original_width * original_height

    fun aspectRatio(): Float {
        // Returns 0 rather than dividing when either dimension is not positive, so callers can
        // treat 0 as "unknown".
        return if (original_width > 0 && original_height > 0) {
            original_width * 1.0f / original_height
        } else {
            0f
        }
    }

    /**
     * Return true if this image can be cropped and filled, false if
     * its aspect ratio should be preserved / fully contained.
     */
    fun canShowFullBleed() : Boolean =
            original_hints?.let {
                // Plain substring checks, so any hint containing these words disables full bleed.
                // Null hints allow it.
                !it.contains("graphic") && !it.contains("tiny") && !it.contains("nocrop")
            } ?: true

    /**
     * Enum order is NA < S < M < L < XL, so this needs at least one valid medium, large or xlarge
     * URL.
     */
    fun canShowOnCover() = largestAvailableSize() > Size.S

    /**
     * Returns true if the scaled dimensions of the given size cover the desired
     * dimensions at the device density, capped at MAXIMUM_REQUIRED_PPI.
     */
    private fun isSizeLargeEnough(size: Size, desiredWidth: Int, desiredHeight: Int): Boolean {
        // Scaled dimensions are computed lazily here, on the first size check.
        if (!scaledDimensionsCalculated) {
            initScaledDimensions()
        }
        val deviceDpiX = Resources.getSystem().displayMetrics.xdpi
        val deviceDpiY = Resources.getSystem().displayMetrics.ydpi

        // Capping the density at 210 means high-density screens need fewer pixels than the raw
        // view size.
        val dpix = Math.min(MAXIMUM_REQUIRED_PPI, deviceDpiY)
        val dpiy = Math.min(MAXIMUM_REQUIRED_PPI, deviceDpiX)

        // Example: with 420 dpi on both axes and a desired size of 600x400, the cap gives 210/420,
        // so 300x200 pixels are needed. At 160 dpi the cap does not apply, and the full 600x400 is
        // needed.
        val minNeededHeight = (dpix * (desiredHeight / deviceDpiY)).toInt()
        val minNeededWidth = (dpiy * (desiredWidth / deviceDpiX)).toInt()
        // XL and NA fall through to true, so an XL entry in the list always counts as large
        // enough.
        return when (size) {
            Size.S -> smallWidth >= minNeededWidth && smallHeight >= minNeededHeight
            Size.M -> mediumWidth >= minNeededWidth && mediumHeight >= minNeededHeight
            Size.L -> largeWidth >= minNeededWidth && largeHeight >= minNeededHeight
            else -> true
        }
    }

    private fun largestAvailableSize(): Size = sortedAvailableImages.lastOrNull()?.second?:Size.NA

    private fun initScaledDimensions() {
        // Each tier keeps the aspect ratio and fits inside a square of the tier limit, never
        // upscaling. Example: a 2000x1000 original gives scale min(0.12, 0.24) = 0.12, so the
        // small tier is 240x120. The medium tier is 500x250 and the large tier is 1024x512.
        var scale = Math.min(MAXIMUM_IMAGE_DIMENSION_SMALL.toFloat() / original_width, MAXIMUM_IMAGE_DIMENSION_SMALL.toFloat() / original_height)
        if (scale >= 1.0f) {
            smallWidth = original_width
            smallHeight = original_height
        } else {
            smallWidth = (scale * original_width).roundToInt()
            smallHeight = (scale * original_height).roundToInt()
        }

        scale = Math.min(MAXIMUM_IMAGE_DIMENSION_MEDIUM.toFloat() / original_width,
                MAXIMUM_IMAGE_DIMENSION_MEDIUM.toFloat() / original_height)
        if (scale >= 1.0f) {
            mediumWidth = original_width
            mediumHeight = original_height
        } else {
            mediumWidth = (scale * original_width).roundToInt()
            mediumHeight = (scale * original_height).roundToInt()
        }

        scale = Math.min(MAXIMUM_IMAGE_DIMENSION_LARGE.toFloat() / original_width,
                MAXIMUM_IMAGE_DIMENSION_LARGE.toFloat() / original_height)
        if (scale >= 1.0f) {
            largeWidth = original_width
            largeHeight = original_height
        } else {
            largeWidth = (scale * original_width).roundToInt()
            largeHeight = (scale * original_height).roundToInt()
        }
        scaledDimensionsCalculated = true
    }

    /**
     * Matches the first comma-separated entry that begins with the name, so the value still
     * carries its prefix.
     */
    private fun getHint(hintName: String): String? =
            original_hints?.split(',')?.firstOrNull { it.startsWith(hintName) }


    /**
     * Best fit URL for the desired size.
     *
     * @param desiredWidth   desired width
     * @param desiredHeight  desired height
     * @return url of the smallest image size that's >= desiredWidth/desiredHeight if possible, else largest size available
     */
    fun getBestFitUrl(desiredWidth: Int, desiredHeight: Int): String? {
        // Candidates are tried smallest first, so the first one that passes is the cheapest
        // adequate URL. The fallback only matters when no entry passes; with no valid URLs at all,
        // the result is null.
        return sortedAvailableImages.firstOrNull { isSizeLargeEnough(it.second, desiredWidth, desiredHeight) }?.first ?:
            largestAvailableUrl
    }

    /**
     * Focus point from the "focus-" hint, relative to the original dimensions.
     * Cached once parsed.
     */
    val focus: PointF? get() {
        // Only a successful parse is cached, so a missing or malformed focus hint is re-parsed on
        // every access.
        if (focusCache != null) return focusCache

        if (original_hints == null) return null

        var navHintIndex = original_hints!!.indexOf("focus-")
        if (navHintIndex >= 0) {
            try {
                // 6 is the length of "focus-". The x value runs to the next dash, and the y value
                // runs to the next comma or to the end of the string.
                val numberStartIndex = navHintIndex + 6
                val navHintSeparator = original_hints!!.indexOf('-', numberStartIndex)
                val yStartIndex = navHintSeparator + 1
                var yEndIndex = original_hints!!.indexOf(',', yStartIndex)
                val x = Integer.parseInt(original_hints!!.substring(numberStartIndex, navHintSeparator)).toFloat()
                if (yEndIndex < 0) {
                    yEndIndex = original_hints!!.length
                }
                val y = Integer.parseInt(original_hints!!.substring(yStartIndex, yEndIndex)).toFloat()
                // Stored as fractions of the original size. For example, "focus-120-80" on a
                // 240x160 image gives (0.5, 0.5).
                focusCache = PointF(x / original_width, y / original_height)
            } catch (nfe: java.lang.NumberFormatException) {
            }

        }
        return focusCache
    }

    fun hasValidDimensions(): Boolean {
        return original_width > 0 && original_height > 0
    }

    fun hasValidUrl(): Boolean {
        return !sortedAvailableImages.isEmpty()
    }

    fun isValid(): Boolean {
        // An image with no usable URL still counts as valid if it has a drawable, as the
        // placeholder from createPlaceholder does.
        return hasValidUrl() || drawable != null
    }

    fun isGraphic(): Boolean {
        return if (original_hints == null) false else original_hints!!.contains("graphic")
    }

    fun isStill(): Boolean {
        return if (original_hints == null) false else original_hints!!.contains("still")
    }

    fun noCrop(): Boolean {
        return if (original_hints == null) false else original_hints!!.contains("nocrop")
    }

    enum class Size {
        NA,
        S,
        M,
        L,
        XL;
    }

    companion object {

        private const val MAXIMUM_IMAGE_DIMENSION_SMALL = 240
        private const val MAXIMUM_IMAGE_DIMENSION_MEDIUM = 500
        private const val MAXIMUM_IMAGE_DIMENSION_LARGE = 1024

        private const val PLACEHOLDER_WIDTH = 1920
        private const val PLACEHOLDER_HEIGHT = 1440
        private const val MAXIMUM_REQUIRED_PPI = 210F

        fun createPlaceholder(): Image {
            // The placeholder has dimensions and a flat gray drawable but no URLs, so hasValidUrl
            // is false while isValid is true.
            val img = Image(original_width = PLACEHOLDER_WIDTH, original_height = PLACEHOLDER_HEIGHT)
            val shapeDrawable = ShapeDrawable(RectShape())
            shapeDrawable.paint.color = 0xFF888888.toInt()
            shapeDrawable.setBounds(Rect(0, 0, PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT))
            shapeDrawable.intrinsicWidth = PLACEHOLDER_WIDTH
            shapeDrawable.intrinsicHeight = PLACEHOLDER_HEIGHT
            img.drawable = shapeDrawable
            return img
        }

        // Pairs the URL with its size, or returns null if the URL is missing or not a valid HTTP URL.
        private fun sortedAvailableImagesWrap(url: String?, imageSizeName: Size): Pair<String, Size>? {
            url ?: return null
            return try {
                // Called only for its exception: a URL that is not a parseable http or https URL
                // throws and is excluded from the list.
                url.toHttpUrl()
                Pair(url, imageSizeName)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
