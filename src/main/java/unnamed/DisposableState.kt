/*
 * Mutable flag that starts false; any holder of the instance may set it.
 */
package unnamed

/**
 * Records whether its handle has been disposed.
 */
class DisposableState {
    var disposed = false
}
