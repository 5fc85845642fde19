/*
 * In an Rx chain, turns any error into a fallback that loads the request into the image view and
 * returns that call's result.
 */
package unnamed

import android.widget.ImageView

class ImageViewErrorHandler<T, R>(
    @JvmField val imageLoader: ImageLoader.Request,
    @JvmField val imageView: ImageView
) : io.reactivex.rxjava3.functions.Function<Throwable, Any> {

    override fun apply(error: Throwable): Any {
        return imageLoader.into(imageView)
    }
}
