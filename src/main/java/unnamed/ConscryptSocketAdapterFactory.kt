/*
 * Lets OkHttp's deferred socket adapter handle SSL sockets whose class names start with the
 * Conscrypt prefix tested in matchesSocket. create builds the adapter by finding the
 * OpenSSLSocketImpl class among the socket class's ancestors and wrapping it in an
 * AndroidSocketAdapter.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

class ConscryptSocketAdapterFactory : DeferredSocketAdapter.Factory {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        val name = sslSocket.javaClass.name
        return name.startsWith("com.google.android.gms.org.conscrypt.")
    }

    override fun create(sslSocket: SSLSocket): SocketAdapter {
        var clazz: Class<*>? = sslSocket.javaClass
        val originalClazz = clazz
        // Climbs the superclass chain to the class simply named OpenSSLSocketImpl, and fails
        // if the chain ends without one.
        while (true) {
            if (clazz != null && clazz.simpleName == "OpenSSLSocketImpl") {
                break
            }

            // Null means the chain passed Object without a match; the AssertionError names the
            // starting class.
            if (clazz == null) {
                throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $originalClazz")
            }
            clazz = clazz.superclass
        }

        @Suppress("UNCHECKED_CAST")
        return AndroidSocketAdapter(clazz as Class<in SSLSocket>)
    }
}
