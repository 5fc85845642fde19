/*
 * A proxy selector that sends every connection direct and ignores reported connection failures.
 */
package unnamed

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

object NoProxySelector : ProxySelector() {

    /**
     * Every URI goes direct; a null URI throws IllegalArgumentException.
     */
    override fun select(uri: URI?): List<Proxy?>? {
        if (uri != null) {
            return listOf(Proxy.NO_PROXY)
        }
        throw IllegalArgumentException("uri must not be null")
    }

    /**
     * Failures are dropped, so later select calls keep returning NO_PROXY.
     */
    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {

    }
}
