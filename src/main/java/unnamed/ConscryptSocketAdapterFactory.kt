package unnamed

import javax.net.ssl.SSLSocket

class ConscryptSocketAdapterFactory : SocketAdapterFactory {

    /**
     * Matches by the fully qualified class-name prefix of the socket's runtime class.
     */
    override fun isConscrypt(sslSocket: SSLSocket): Boolean {
        val name = sslSocket.javaClass.name
        return StringPredicates.startsWithOptionalCase(
            name,
            "com.google.android.gms.org.conscrypt.",
            false
        )
    }

    override fun buildAdapter(sslSocket: SSLSocket): SocketAdapter? {
        var clazz: Class<*>? = sslSocket.javaClass
        val originalClazz = clazz
        // Climbs the superclass chain to the class simply named OpenSSLSocketImpl, and returns
        // null if the chain ends without one.
        while (true) {
            if (clazz != null && clazz.simpleName == "OpenSSLSocketImpl") {
                break
            }

            if (clazz == null) {
                LogUtil.error(originalClazz, "No OpenSSLSocketImpl superclass of socket of type ")
                return null
            }
            clazz = clazz.superclass
        }

        // The adapter wraps that superclass, not the socket's own class.
        return ConscryptSocketAdapter(clazz!!)
    }
}
