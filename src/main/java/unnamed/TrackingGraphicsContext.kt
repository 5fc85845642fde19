/*
 * Wraps the delegate hm5 and records each im5 it acquires in listeners, so that disposeAll can
 * hand them all back through disposeResource and then call j() on the list. delegate must be set
 * before acquire, or check throws IllegalStateException. disposeResource does nothing when
 * delegate is null, and it leaves listeners unchanged.
 */
package unnamed

/**
 * GraphicsContext decorator that performs resource tracking
 */
class TrackingGraphicsContext : hm5 {
    var listeners: eq8<im5>? = null

    var delegate: hm5? = null

    override fun acquire(): im5 {
        val tracking = delegate
        check(tracking != null) { "GraphicsContext not provided" }
        val listener = tracking.acquire()
        val list = listeners
        if (list == null) {
            listeners = eq8<im5>(1).also { it.g(listener) }
        } else {
            list.g(listener)
        }
        return listener
    }

    override fun disposeResource(listener: im5) {
        delegate?.disposeResource(listener)
    }

    /**
     * Disposes any resources tracked by this context.
     */
    fun disposeAll() {
        val list = this.listeners
        if (list != null) {
            val content = list.a
            val size = list.b
            for (i in 0 until size) {
                disposeResource(content[i] as im5)
            }
            list.j()
        }
    }
}
