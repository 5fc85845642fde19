/*
 * A single volatile flag that starts false; a write on one thread is visible to readers on others.
 */
package unnamed

/** Whether HDMI audio is plugged in, as last broadcast to [HdmiPlugReceiver]. */
object OmidHdmiState {
    @Volatile
    var current = false
}
