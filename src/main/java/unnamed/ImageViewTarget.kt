/*
 * Consumes app state changes and starts or stops whatever animated drawable the view holds at that
 * moment.
 */
package unnamed

import android.graphics.drawable.Animatable
import android.widget.ImageView
import io.reactivex.rxjava3.functions.Consumer

/**
 * Runs an image view's animated drawable while the app is on screen and stops it in the background.
 */
class ImageViewTarget(private val imageView: ImageView) : Consumer<AppStateTracker.State> {
    override fun accept(state: AppStateTracker.State) {
        // The drawable is read on each event, so one swapped in later is still controlled; a still
        // image is skipped.
        val animatable = imageView.drawable as? Animatable ?: return
        if (state == AppStateTracker.State.Foreground) animatable.start() else animatable.stop()
    }
}
