/*
 * Filter that accepts a network state only when it is NetworkAvailable.
 */
package flipboard.service

import unnamed.ItemFilter
import unnamed.NetworkAvailable
import unnamed.NetworkState

object InstanceFilter : ItemFilter<NetworkState> {
    override fun test(networkState: NetworkState): Boolean {
        return networkState is NetworkAvailable
    }
}
