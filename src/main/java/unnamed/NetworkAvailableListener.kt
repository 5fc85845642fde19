/*
 * Rx consumer that calls networkBecameAvailable on its listener for every NetworkState, whatever
 * that state holds.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer

class NetworkAvailableListener<T>(val listener: FlipboardUsageManager) : Consumer<NetworkState>
{
    override fun accept(networkState: NetworkState)
    {
        listener.networkBecameAvailable()
    }
}
