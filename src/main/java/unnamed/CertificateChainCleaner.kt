/*
 * Cleans a TLS certificate chain for OkHttp through Android's X509TrustManagerExtensions, which
 * returns the verified chain for the given hostname. A trust failure is rethrown as
 * SSLPeerUnverifiedException with the original exception kept as its cause. Equality and hashing
 * use the identity of the wrapped trust manager.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.CertificateChainCleaner as OkCertificateChainCleaner

internal class CertificateChainCleaner(
    val trustManager: X509TrustManager,
    val trustManagerExtensions: X509TrustManagerExtensions,
) : OkCertificateChainCleaner() {
    override fun clean(
        chain: List<Certificate>,
        hostname: String,
    ): List<Certificate> {
        // The cast throws ClassCastException if the chain holds any certificate that is not X509.
        val x509Certificates = chain.map { it as X509Certificate }.toTypedArray()
        return try {
            val xs = trustManagerExtensions.checkServerTrusted(x509Certificates, "RSA", hostname)
            xs
        } catch (exception: CertificateException) {
            SSLPeerUnverifiedException(exception.message).apply { initCause(exception) }.run {
                throw this
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is CertificateChainCleaner && other.trustManager === this.trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }
}
