package unnamed

import android.widget.ImageView

class ImageViewErrorHandler<T, R>(
    @JvmField val imageLoader: ImageLoading.ImageRequestBuilder,
    @JvmField val imageView: ImageView
) : MapFunction<Throwable, Any?> {

    /**
     * Any error triggers loading the same request into [imageView].
     */
    override fun apply(error: Throwable): Any? {
        return imageLoader.loadInto(imageView)
    }
}
