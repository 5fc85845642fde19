/*
 * Value object for one connection target: the requested Address, the Proxy to go through and the
 * resolved InetSocketAddress. equals and hashCode both use all three fields, so two routes are
 * equal only when each field matches. toString gives a short readable form of the requested host
 * and port and, when it differs, the resolved address and port. It says "at" for a direct
 * connection, "via proxy" otherwise, and "<unresolved>" when there is no resolved address.
 */
package unnamed

import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Address
import okhttp3.internal.toCanonicalHost

class Route(address: Address, proxy: Proxy, socketAddress: InetSocketAddress) {
    val address: Address
    val proxy: Proxy
    val socketAddress: InetSocketAddress
    override fun equals(other: Any?): Boolean {
        return other is Route && other.address == address && other.proxy == proxy && other.socketAddress == socketAddress
    }

    override fun hashCode(): Int {
        // This combines the same three fields that equals compares, so equal routes always get
        // equal hashes.
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    override fun toString(): String {
        val result = StringBuilder()
        val url = address.url
        val addressString = url.host
        // This is null when the socket address was never resolved to an InetAddress.
        val inetAddressString = socketAddress.address?.hostAddress?.let { it.toCanonicalHost() }
        // A host containing ':' is an IPv6 literal and is wrapped in brackets so the port
        // separator stays unambiguous.
        if (addressString.indexOf(':') != -1) {
            result.append("[").append(addressString).append("]")
        } else {
            result.append(addressString)
        }
        if (url.port != socketAddress.port || addressString == inetAddressString) {
            result.append(":").append(url.port)
        }
        if (addressString != inetAddressString) {
            if (proxy == Proxy.NO_PROXY) {
                result.append(" at ")
            } else {
                result.append(" via proxy ")
            }
            if (inetAddressString == null) {
                result.append("<unresolved>")
            } else if (inetAddressString.indexOf(':') != -1) {
                result.append("[").append(inetAddressString).append("]")
            } else {
                result.append(inetAddressString)
            }
            result.append(":")
                .append(socketAddress.port)
        }
        return result.toString()
    }

    init {
        this.address = address
        this.proxy = proxy
        this.socketAddress = socketAddress
    }
}
