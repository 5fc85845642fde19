package unnamed

/**
 * The queue of pending work in a [StateHolder3]; it starts empty.
 */
class PendingQueue : java.util.ArrayDeque<Any>()
