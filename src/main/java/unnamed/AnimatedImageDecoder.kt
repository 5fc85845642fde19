/*
 * Decodes animated images with the platform ImageDecoder. Factory.create sniffs the leading bytes
 * and returns a decoder only when they match one of the header patterns. provideResult runs
 * decodeDrawable, which gets or builds an ImageDecoder.Source and decodes it through
 * HeaderDecodedListener. The listener sets target size, allocator, memory policy, color space and
 * post-processor, and it writes into a shared ToxicWarningState whether the image was downsampled.
 * configureDrawable then applies the repeat count and start/end callbacks from the options and
 * wraps animated results in ScaledDrawable.
 */
package unnamed

import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * A [ResultProvider] that uses [ImageDecoder] to decode animated images.
 */
class AnimatedImageDecoder(
    val source: ImageInput,
    val options: DecodeOptions,
    val checkSdk: Boolean,
) : ResultProvider {
    /**
     * The listener fills transformed during the decode, so it is read only after decodeDrawable
     * returns. runInterruptible lets coroutine cancellation interrupt the blocking decode.
     */
    override suspend fun provideResult(): DecodeResult {
        val transformed = ToxicWarningState()
        val drawable = runInterruptible { decodeDrawable(this@AnimatedImageDecoder, transformed) }
        return DecodeResult(Images.fromDrawable(configureDrawable(drawable)), transformed.value)
    }

    /**
     * Only AnimatedImageDrawable results get the repeat count, the callbacks and the
     * ScaledDrawable wrapper; any other drawable passes through untouched.
     */
    suspend fun configureDrawable(drawable: Drawable): Drawable {
        if (drawable !is AnimatedImageDrawable) {
            return drawable
        }
        // -2 leaves the drawable's own repeat count untouched.
        if (OptionExtras.get(options, AnimationOptions.repeatCountKey) != -2) {
            drawable.repeatCount = OptionExtras.get(options, AnimationOptions.repeatCountKey)
        }
        val onStart = OptionExtras.get(options, AnimationOptions.onStartKey)
        val onEnd = OptionExtras.get(options, AnimationOptions.onEndKey)
        // The callback object is registered only when at least one hook is set, and the
        // registration runs on the main dispatcher.
        if (onStart != null || onEnd != null) {
            withContext(Dispatchers.Main.immediate) {
                drawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                    override fun onAnimationStart(animated: Drawable?) {
                        onStart?.invoke()
                    }

                    override fun onAnimationEnd(animated: Drawable?) {
                        onEnd?.invoke()
                    }
                })
            }
        }
        return ScaledDrawable(drawable, options.scale)
    }

    class Factory : ResultProvider.Factory {
        /**
         * True below API level UPSIDE_DOWN_CAKE; it is handed to SourceWrapper.wrap as checkSdk.
         */
        val isConfigValid = Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE

        override fun create(result: SourceResult, options: DecodeOptions): ResultProvider? {
            val source = result.input.source()
            // Three patterns are checked. The first is either GIF constant at offset 0. The second
            // is the RIFF/WEBP/VP8X constants at offsets 0, 8 and 12, which also needs 21 bytes
            // buffered and bit value 2 set in byte 20. The third, on API R and above, is the ftyp
            // constant at 4 plus one of three brand constants at 8.
            val isAnimatedImage = source.rangeEquals(0L, ImageHeaders.gifHeader) ||
                source.rangeEquals(0L, ImageHeaders.gifHeaderAlt) ||
                (source.rangeEquals(0L, ImageHeaders.riffHeader) &&
                    source.rangeEquals(8L, ImageHeaders.webpHeader) &&
                    source.rangeEquals(12L, ImageHeaders.vp8xHeader) &&
                    source.request(21L) &&
                    (source.buffer().getByte(20L).toInt() and 2).toByte() > 0) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    source.rangeEquals(4L, ImageHeaders.ftypHeader) &&
                    (source.rangeEquals(8L, ImageHeaders.heifBrand) ||
                        source.rangeEquals(8L, ImageHeaders.heifVariantBrand) ||
                        source.rangeEquals(8L, ImageHeaders.heifExtendedBrand)))
            // The decoder is built unconditionally, but takeIf returns null when no pattern
            // matched.
            return AnimatedImageDecoder(result.input, options, isConfigValid).takeIf { isAnimatedImage }
        }
    }

    companion object {
        @JvmStatic
        fun decodeDrawable(
            imageDecoder: AnimatedImageDecoder,
            transformed: ToxicWarningState,
        ): Drawable {
            // The wrapped source is closed by use when decoding finishes or throws.
            return SourceWrapper.wrap(imageDecoder.source, imageDecoder.checkSdk).use { wrapped ->
                var decodeSource = DecoderSources.create(wrapped, imageDecoder.options, true)
                if (decodeSource == null) {
                    val buffer = wrapped.source().use { bytes ->
                        bytes.request(Long.MAX_VALUE)
                        // Copy the whole source into a direct buffer.
                        val copy = ByteBuffer.allocateDirect(bytes.buffer().size.toInt())
                        // Fallback when DecoderSources.create gives null. The whole source is
                        // buffered first, then drained into a direct buffer sized to the buffered
                        // byte count. The flip resets position to 0 and sets the limit to the
                        // bytes written, so ImageDecoder reads from the start.
                        while (!bytes.buffer().exhausted()) {
                            bytes.buffer().read(copy)
                        }
                        (copy as Buffer).flip()
                        copy
                    }
                    decodeSource = ImageDecoder.createSource(buffer)
                }
                ImageDecoder.decodeDrawable(
                    decodeSource,
                    HeaderDecodedListener(imageDecoder, transformed)
                )
            }
        }
    }

    class HeaderDecodedListener(
        val imageDecoder: AnimatedImageDecoder,
        val transformed: ToxicWarningState,
    ) : ImageDecoder.OnHeaderDecodedListener {
        /**
         * Runs once the image header is known, before any pixels are decoded; every decoder
         * setting has to be made here.
         */
        override fun onHeaderDecoded(
            decoder: ImageDecoder,
            info: ImageDecoder.ImageInfo,
            source: ImageDecoder.Source,
        ) {
            val srcWidth = info.size.width
            val srcHeight = info.size.height
            val dstWidth: Int
            val dstHeight: Int

            val options = imageDecoder.options
            val size = DecodeUtils.computeDstSize(
                srcWidth,
                srcHeight,
                options.size,
                options.scale,
                OptionExtras.get(options, SizeOptions.maxSizeKey),
            )
            // computeDstSize packs two ints into one Long, with width in the high 32 bits and
            // height in the low 32. For example, (300L shl 32) or 200L unpacks to 300 x 200.
            dstWidth = (size shr Int.SIZE_BITS).toInt()
            dstHeight = (size and 0xFFFFFFFFL).toInt()

            // Skipped when the source size is unknown (zero or less) or already equals the
            // destination; transformed is then left as it was.
            if (srcWidth > 0 && srcHeight > 0 && (srcWidth != dstWidth || srcHeight != dstHeight)) {
                val multiplier = DecodeUtils.computeSizeMultiplier(
                    srcWidth,
                    srcHeight,
                    dstWidth,
                    dstHeight,
                    imageDecoder.options.scale,
                    OptionExtras.get(imageDecoder.options, SizeOptions.maxSizeKey),
                )
                // A multiplier below 1.0 means downsampling and is always applied. Upscaling is
                // applied only with PrecisionMode.EXACT. For example, 1000 x 500 with multiplier
                // 0.5 gives a 500 x 250 target.
                val isSampled = multiplier < 1.0
                transformed.value = isSampled
                if (isSampled || imageDecoder.options.precision == PrecisionMode.EXACT) {
                    decoder.setTargetSize(
                        (srcWidth * multiplier).roundToInt(),
                        (multiplier * srcHeight).roundToInt(),
                    )
                }
            }

            // Use the hardware allocator only when the requested bitmap config is a hardware one.
            decoder.allocator = when {
                BitmapConfigs.isHardware(ImageOptions.bitmapConfig(options)) -> ImageDecoder.ALLOCATOR_HARDWARE
                else -> ImageDecoder.ALLOCATOR_SOFTWARE
            }
            // The lowMemoryKey option switches the decoder to the low-RAM memory policy.
            decoder.memorySizePolicy = if (!OptionExtras.get(options, ImageOptions.lowMemoryKey)) {
                ImageDecoder.MEMORY_POLICY_DEFAULT
            } else {
                ImageDecoder.MEMORY_POLICY_LOW_RAM
            }

            // The color space is set only when the option is present; otherwise the decoder's
            // default is kept.
            OptionExtras.get(options, ImageOptions.colorSpaceKey)?.let { decoder.setTargetColorSpace(it) }
            // With no post-processor option, null is assigned.
            decoder.postProcessor = OptionExtras.get(options, AnimationOptions.postProcessorKey)
                ?.let { postProcessing -> TransformationPostProcessor(postProcessing) }
        }
    }
}
