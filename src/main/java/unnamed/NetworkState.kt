package unnamed

/**
 * Connectivity as MobileDataMonitor reports it to its listeners.
 */
sealed class NetworkState

class DisconnectedState : NetworkState()
