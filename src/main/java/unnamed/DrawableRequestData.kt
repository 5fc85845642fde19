/*
 * Turns a Drawable into an in-memory image fetch result. Vector drawables are rasterized to a
 * bitmap sized from the options and wrapped in a BitmapDrawable; any other drawable is passed
 * through unchanged. The nested factory creates one fetcher for each drawable and options pair.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable

/** A [ImageFetcher] implementation that uses a [Drawable] as the source data. */
internal class DrawableRequestData(
    private val drawable: Drawable,
    private val options: SizeSpec
) : ImageFetcher {

    override fun fetch(): Any {
        val configs = Bitmaps.configs
        val drawable = drawable
        val isVectorDrawable = drawable is VectorDrawable || drawable is CompatVectorDrawable
        val outputDrawable = if (isVectorDrawable) {
            options.run {
                // Size, scale, the max-bitmap-size extra and the inexact-precision flag all come
                // from the options.
                val bitmap = DrawableUtils.convertToBitmap(
                    drawable,
                    BitmapOptions.configFor(this),
                    size,
                    scale,
                    OptionExtras.getExtra(this, ImageExtras.maxBitmapSize),
                    precision == Precision.INEXACT
                )
                val resources = context.resources
                BitmapDrawable(resources, bitmap)
            }
        } else drawable

        // isVectorDrawable fills the result's second value, so it is true only when the drawable
        // was rasterized here.
        return ImageFetchResult(
            ImageAdapters.asImage(outputDrawable),
            isVectorDrawable,
            DataSource.MEMORY
        )
    }

    class DrawableFactory : ImageFetcher.Factory<Drawable> {
        override fun create(data: Drawable, options: SizeSpec): ImageFetcher =
            DrawableRequestData(data, options)
    }
}
