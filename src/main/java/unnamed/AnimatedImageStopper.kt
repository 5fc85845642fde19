/*
 * On each event, which must be an ImageLoadEvent.Finished or the cast throws ClassCastException,
 * stops the image view's drawable if it is Animatable.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import android.graphics.drawable.Animatable
import android.widget.ImageView

class AnimatedImageStopper<T : Any> constructor(private val imageView: ImageView) : Consumer<T> {

    override fun accept(event: T) {
        event as ImageLoadEvent.Finished
        val drawable = imageView.drawable
        if (drawable is Animatable) {
            drawable.stop()
        }
    }
}
