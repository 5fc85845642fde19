/*
 * A single volatile isActivated flag, false at start, that every thread reads the same way.
 */
package unnamed

/** Process-wide state of the measurement SDK; activation happens once, at the app's start. */
object OmidRuntime {
    val activation = Activation()

    class Activation {
        @Volatile
        var isActivated = false
    }
}
