/*
 * Models a served image with up to five URLs and its original pixel size, and picks which URL a
 * view should load. Sized copies are derived by scaling the original dimensions into each Size box
 * with createVariant. variants orders them smallest first, and bestFitUrl takes the first one that
 * covers the pixels a view needs, after capping density at 210 ppi, falling back to the largest.
 * urlForSize and url add a last fallback that ends at the original URL.
 */
package com.flipboard.data.models

import android.graphics.PointF
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * An image known to have at least one usable URL. The sized URLs are scaled copies of the original
 * that fit a square box of 240, 500 and 1024 px (XL is the largest copy the server made).
 */
@Serializable
data class ValidImage(
    @JvmField val originalUrl: String? = null,
    @JvmField val smallUrl: String? = null,
    @JvmField val mediumUrl: String? = null,
    @JvmField val largeUrl: String? = null,
    @JvmField val xlargeUrl: String? = null,
    @JvmField val width: Int = 0,
    @JvmField val height: Int = 0,
    val attribution: String? = null,
    val canSaveImage: Boolean = true,
    val colors: IntArray = IntArray(0),
    val canShowFullBleed: Boolean = true,
    val isStill: Boolean = false,
    @Transient val focusPoint: PointF? = null,
    val noCrop: Boolean = false,
    val transparent: Boolean = false,
) {
    /**
     * XL has no limit, so its scale is never below 1 and it keeps the original dimensions.
     */
    enum class Size(val maxDimension: Int) { S(240), M(500), L(1024), XL(Int.MAX_VALUE) }

    class Variant(@JvmField val url: String?, @JvmField val width: Int, @JvmField val height: Int)

    /** Largest sized URL, else the original. */
    val url: String
        get() = listOfNotNull(xlargeUrl, largeUrl, mediumUrl, smallUrl, originalUrl).first()

    /**
     * Sized copies from smallest to largest, each with its scaled dimensions; without a known size,
     * one copy with the first sized URL (large tried first).
     */
    private val variants: List<Variant>
        get() = if (width > 0 && height > 0) listOfNotNull(
            createVariant(smallUrl, Size.S),
            createVariant(mediumUrl, Size.M),
            createVariant(largeUrl, Size.L),
            createVariant(xlargeUrl, Size.XL),
        ) else listOfNotNull(listOfNotNull(largeUrl, mediumUrl, smallUrl, xlargeUrl).firstOrNull()?.let { Variant(it, width, height) })

    /**
     * Widths of the variants in the same smallest-first order; there is one entry, possibly 0,
     * when the original size is unknown.
     */
    val supportedSizes: IntArray
        get() = variants.map { it.width }.toIntArray()

    /** The original size scaled to fit the box of [size]; null when there is no URL for it. */
    fun createVariant(url: String?, size: Size): Variant? {
        // No URL for this size means no variant, so listOfNotNull in variants skips it.
        url ?: return null
        // Fit factor of the tighter side: 2000x1000 into M gives min(500/2000, 500/1000) = 0.25,
        // so the variant is 500x250.
        val scale = min(size.maxDimension.toFloat() / width, size.maxDimension.toFloat() / height)
        // Images already inside the box are never upscaled; a zero size keeps the raw 0 dimensions
        // instead of scaling by an infinite factor.
        return if (scale >= 1f || width <= 0 || height <= 0) {
            Variant(url, width, height)
        } else {
            Variant(url, (scale * width).roundToInt(), (scale * height).roundToInt())
        }
    }

    /**
     * URL of the smallest copy that covers the desired pixels at the device density (capped at
     * 210 ppi), else the largest copy; null when there are no sized copies.
     */
    fun bestFitUrl(desiredWidth: Int, desiredHeight: Int, xdpi: Float, ydpi: Float): String? {
        // Physical pixels needed, with density capped: 1000 px at 420 dpi asks for 210 * 1000 /
        // 420 = 500 px, while at 160 dpi all 1000 px are needed.
        val neededWidth = (min(MAXIMUM_REQUIRED_PPI, xdpi) * (desiredWidth / xdpi)).toInt()
        val neededHeight = (min(MAXIMUM_REQUIRED_PPI, ydpi) * (desiredHeight / ydpi)).toInt()
        val fits = variants.firstOrNull { it.width >= neededWidth && it.height >= neededHeight }
        return (fits ?: variants.lastOrNull())?.url
    }

    /**
     * Never null, but the first() call in url throws when all five URLs are null.
     */
    fun urlForSize(desiredWidth: Int, desiredHeight: Int, xdpi: Float, ydpi: Float): String =
        bestFitUrl(desiredWidth, desiredHeight, xdpi, ydpi) ?: url

    companion object {
        private const val MAXIMUM_REQUIRED_PPI = 210f

        /**
         * JvmOverloads gives Java callers the trailing defaults; transparent is not a parameter
         * and stays false.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            originalURL: String? = null,
            smallURL: String? = null,
            mediumURL: String? = null,
            largeURL: String? = null,
            xlargeURL: String? = null,
            originalWidth: Int = 0,
            originalHeight: Int = 0,
            attribution: String? = null,
            canSaveImage: Boolean = true,
            dominantColors: IntArray = IntArray(0),
            isCanShowFullBleed: Boolean = true,
            isStill: Boolean = false,
            focusPoint: PointF? = null,
            isNocrop: Boolean = false,
        ) = ValidImage(
            originalURL, smallURL, mediumURL, largeURL, xlargeURL, originalWidth, originalHeight,
            attribution, canSaveImage, dominantColors, isCanShowFullBleed, isStill, focusPoint, isNocrop
        )
    }
}
