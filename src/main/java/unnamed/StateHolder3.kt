/*
 * A mutable holder for a session, config, timer, start time, retry count and a pending queue
 * created with it.
 */
package unnamed

class StateHolder3 {
    @JvmField
    var session: SessionHandle? = null

    @JvmField
    var config: StateConfig? = null

    @JvmField
    var timer: StateTimer? = null

    @JvmField
    var startTime: Long = 0

    @JvmField
    var retryCount: Int = 0

    @JvmField
    val queue: PendingQueue = PendingQueue()
}
