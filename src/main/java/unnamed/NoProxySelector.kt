package unnamed

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

object NoProxySelector : ProxySelector() {

    /**
     * Every URI goes direct; a null URI is handed to Errors.fail.
     */
    override fun select(uri: URI?): List<Proxy?>? {
        if (uri != null) {
            return SetUtils.listOf(Proxy.NO_PROXY)
        }
        Errors.fail("uri must not be null")
        return null
    }

    /**
     * With no proxy in use, failures have nothing to update.
     */
    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {

    }
}
