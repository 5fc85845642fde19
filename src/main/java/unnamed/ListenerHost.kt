/*
 * Listener declares no methods, so any type implementing it can be held.
 */
package unnamed

/**
 * Holds the listeners registered with it; a listener leaves by being removed from the list.
 */
interface ListenerHost {
    val listeners: MutableList<Listener>

    interface Listener
}
