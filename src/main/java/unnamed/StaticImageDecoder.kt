/*
 * Decodes a fetched image into a bitmap with ImageDecoder, taking size, allocator, memory policy,
 * color space and premultiplication from Options. Factory accepts only ARGB_8888 or HARDWARE
 * configs with a source createImageSource can wrap, and gives every decoder it creates its one
 * semaphore. decode holds a permit throughout, so the permit count caps concurrent decodes.
 */
package unnamed

import kotlin.math.roundToInt
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.ImageDecoder
import kotlinx.coroutines.sync.Semaphore

class StaticImageDecoder(
    private val source: ImageDecoder.Source,
    private val closeable: AutoCloseable,
    private val options: Options,
    private val mutex: Semaphore
) : ResultProvider {
    override suspend fun decode(): DecodeResult {
        // Acquired before try so the finally releases only a permit actually taken.
        this.mutex.acquire()
        try {
            // use closes the fetched source whether decoding returns or throws.
            return this.closeable.use {
                // Written by the header callback, which runs inside decodeBitmap, so it is set
                // before the result is built.
                var isSampled = false
                val pair = ImageDecoder.decodeBitmap(
                    this@StaticImageDecoder.source
                ) { ims, imageInfo, _ ->
                    val intrinsicSize = imageInfo.size
                    val originalWidth = intrinsicSize.width
                    val originalHeight = intrinsicSize.height

                    val currentSize = DimensionResolver.resolve(
                        originalWidth,
                        originalHeight,
                        options.dimension,
                        options.scale,
                        options.getExtra(TextStyleHelper.maxSizeKey)
                    )
                    // resolve packs width into the upper 32 bits and height into the lower 32;
                    // e.g. 0x0000020000000100 unpacks to 512 by 256.
                    val currentWidth = (currentSize shr 32).toInt()
                    val currentHeight = (currentSize and 0xFFFFFFFFL).toInt()

                    // Non-positive intrinsic sizes, or sizes already equal to the target, keep the
                    // decoder's default size.
                    if (originalWidth > 0 && originalHeight > 0 && (originalWidth != currentWidth || originalHeight != currentHeight)) {
                        val fWidthPercent = DimensionResolver.scaleFactor(
                            originalWidth,
                            originalHeight,
                            currentWidth,
                            currentHeight,
                            options.scale,
                            options.getExtra(TextStyleHelper.maxSizeKey)
                        )
                        // A factor below 1 is a downscale and marks the result sampled; an upscale
                        // is applied only for EXACT precision.
                        val sampled = fWidthPercent < 1.0
                        isSampled = sampled
                        if (sampled || options.precision == Precision.EXACT) {
                            // e.g. 4000x3000 with factor 0.25 decodes at 1000x750.
                            ims.setTargetSize(
                                (originalWidth.toDouble() * fWidthPercent).roundToInt(),
                                (originalHeight.toDouble() * fWidthPercent).roundToInt()
                            )
                        }
                    }

                    ims.setOnPartialImageListener(IgnoreDecodeErrorListener())
                    // Hardware config picks the hardware allocator; any other forces software.
                    ims.allocator =
                        if (BitmapConfigUtils.isHardware(OptionsHelper.config(options))) ImageDecoder.ALLOCATOR_HARDWARE else ImageDecoder.ALLOCATOR_SOFTWARE
                    // 1 is the default memory policy, 0 the low-RAM one
                    ims.memorySizePolicy =
                        if (!options.getExtra(OptionsHelper.allowLowRam)) 1 else 0

                    val colorSpace: ColorSpace? =
                        ColorSpaceCompat.asColorSpace(options.getExtra(OptionsHelper.colorSpaceKey))
                    if (colorSpace != null) {
                        ims.setTargetColorSpace(colorSpace)
                    }

                    ims.isUnpremultipliedRequired =
                        !options.getExtra(OptionsHelper.premultiplied)
                }

                DecodeResult(BitmapPainter(pair), isSampled)
            }
        } finally {
            this.mutex.release()
        }
    }

    class Factory(private val mutex: Semaphore) : ResultProvider.Factory {
        override fun create(
            result: SourceFetchResult,
            options: Options
        ): ResultProvider? {
            val configKey = OptionsHelper.config(options)
            // Any other config, e.g. RGB_565, gives null.
            if (configKey != Bitmap.Config.ARGB_8888 && configKey != Bitmap.Config.HARDWARE) {
                return null
            }
            val src = createImageSource(result.source, options, false)
            return if (src != null) {
                StaticImageDecoder(src, result.source, options, this.mutex)
            } else {
                null
            }
        }
    }
}
