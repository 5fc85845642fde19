/*
 * Declares the one callback through which each signal reaches a listener.
 */
package unnamed

/**
 * Told of each [Signal].
 */
interface SignalListener {
    fun onSignal(signal: Signal)
}
