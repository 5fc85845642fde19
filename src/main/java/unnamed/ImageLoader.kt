/*
 * Wraps Coil behind a small builder: with() gives a fresh Request; the load overloads, circleCrop
 * and the public fields configure it; and into, prefetch or resize turn it into a Coil request
 * through newRequest. The load overloads only store a URL, so targetWidth has to be set before
 * load(Image) for it to pick a size. into enqueues on Coil's singleton loader and reports through
 * a replaying subject. prefetch enqueues with no target, and resize runs a blocking request on an
 * io thread for each subscriber.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.executeBlocking
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.toBitmap
import coil3.transform.CircleCropTransformation
import com.flipboard.data.models.ValidImage
import flipboard.gui.FLMediaView
import flipboard.model.Image
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.ReplaySubject

/** The app's image loading, done by Coil: `ImageLoader.with(context).load(image).into(view)`. */
object ImageLoader {
    /**
     * Each call returns a new Request, so no setting carries over from one load to the next.
     */
    @JvmStatic
    fun with(context: Context) = Request(context)

    /** Coil's loader, with the memory and disk caches the app's images go through. */
    @JvmStatic
    fun instance(): coil3.ImageLoader = SingletonImageLoader.get(FlipboardManager.instance.appContext)

    /** A load that waits until the user asks for it. */
    interface OnDemandLoader {
        fun prepare()
    }

    class Request(private val context: Context) {
        @JvmField var url: String? = null
        @JvmField var placeholder: Drawable? = null
        @JvmField var placeholderResId = 0
        @JvmField var scaleType: ImageView.ScaleType? = null

        /** The width the image is shown at, to pick the best fitting size of an [Image]; 0 for any. */
        @JvmField var targetWidth = 0
        /**
         * Only circleCrop() sets it, and no call turns it off again.
         */
        private var circleCrop = false

        fun load(image: Image?) = apply {
            // With targetWidth 0 the image's own URL is used; with 600 the Image is asked for its
            // best fit at 600 wide and 0 high.
            url = if (targetWidth > 0) image?.getBestFitUrl(targetWidth, 0) else image?.image
        }

        fun load(image: ValidImage?) = apply { url = image?.url }

        fun load(url: String?) = apply { this.url = url }

        fun circleCrop() = apply { circleCrop = true }

        /** The key Coil stores this image under, its URL. */
        fun cacheKey(): String? = url

        /** Shows the image in [view]; the observable emits it once it is shown. */
        fun into(view: ImageView): Observable<Drawable> {
            // Applied to the view at once, before the load starts; with no scale type set, the
            // view keeps its own.
            scaleType?.let { view.scaleType = it }
            // The subject replays, so a subscriber that arrives after the load finished still gets
            // the drawable and the completion.
            val shown = ReplaySubject.create<Drawable>()
            val request = newRequest()
                .target(view)
                .listener(
                    onError = { _, result -> shown.onError(result.throwable) },
                    onSuccess = { _, result -> shown.onNext(result.image.asDrawable(context.resources)); shown.onComplete() },
                )
                .build()
            SingletonImageLoader.get(context).enqueue(request)
            return shown
        }

        fun into(view: FLMediaView): Observable<Drawable> = into(view.orCreateImageView)

        /** Loads the image into the caches only. */
        fun prefetch() {
            SingletonImageLoader.get(context).enqueue(newRequest().build())
        }

        /** The image as a bitmap at most [width] by [height], loaded on an io thread when subscribed. */
        fun resize(width: Int, height: Int): Observable<Bitmap> = Observable.fromCallable {
            // An ErrorResult becomes the observable's error, and each subscription runs the
            // request again.
            when (val result = SingletonImageLoader.get(context).executeBlocking(newRequest().size(width, height).build())) {
                is SuccessResult -> result.image.toBitmap()
                is ErrorResult -> throw result.throwable
            }
        }.subscribeOn(Schedulers.io())

        private fun newRequest(): ImageRequest.Builder {
            val builder = ImageRequest.Builder(context).data(url)
            val placeholder = placeholder
            // A placeholder drawable wins over the resource id, and an id of 0 means no
            // placeholder.
            if (placeholder != null) builder.placeholder(placeholder) else if (placeholderResId != 0) builder.placeholder(placeholderResId)
            if (circleCrop) builder.transformations(CircleCropTransformation())
            return builder
        }
    }
}
