package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

internal class CertificateChainCleaner(
    val trustManager: X509TrustManager,
    val trustManagerExtensions: X509TrustManagerExtensions,
) : AbstractEncoder() {
    override fun splitPath(
        hostname: String,
        chain: List<X509Certificate>,
    ): List<X509Certificate> {
        val x509Certificates = chain.toTypedArray()
        return try {
            // Returns the chain as the platform verifies it for this host, with "RSA" as the auth
            // type.
            val xs = trustManagerExtensions.checkServerTrusted(x509Certificates, "RSA", hostname)
            xs
        } catch (exception: CertificateException) {
            // Certificate failures are rethrown as SSLPeerUnverifiedException, with the original
            // as cause.
            SSLPeerUnverifiedException(exception.message).apply { initCause(exception) }.run {
                throw this
            }
        }
    }

    /**
     * Equality and hashing follow only the identity of the trust manager.
     */
    override fun equals(other: Any?): Boolean {
        return other is CertificateChainCleaner && other.trustManager === this.trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }
}
