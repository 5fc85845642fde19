/*
 * Returns true unconditionally, without inspecting the device or the build.
 */
package unnamed

/** Whether this build can play VAST video ads; the app's player handles them on every supported device. */
object VastSupport {
    @JvmStatic
    fun isSupported(): Boolean = true
}
