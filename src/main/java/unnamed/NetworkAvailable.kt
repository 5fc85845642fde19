/*
 * Network state saying the connection is up, and whether it uses Wi-Fi.
 */
package unnamed

data class NetworkAvailable(val isWifi:Boolean) : NetworkState()
