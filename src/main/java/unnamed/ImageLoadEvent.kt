/*
 * Declares the only image-load event, the finished case, as a singleton object.
 */
package unnamed

/** What happened to an image load; [AnimatedImageStopper] acts once it has [Finished]. */
sealed class ImageLoadEvent {
    object Finished : ImageLoadEvent()
}
