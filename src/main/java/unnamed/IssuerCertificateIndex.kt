/*
 * Finds the certificate that signed a given one. Certificates are grouped by subject principal at
 * construction. A lookup then takes the group whose subject equals the certificate's issuer and
 * returns the first member whose public key verifies its signature.
 */
package unnamed

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

/**
 * Index of certificates by subject, used to find the certificate that signed a given one.
 */
class IssuerCertificateIndex(vararg certificates: X509Certificate) : TrustRootIndex {
    /**
     * Keys are subject principals, and insertion order is kept, so with several verifying
     * candidates the earliest given one wins.
     */
    val certsByIssuer = LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>()

    init {
        certificates.forEach { certificate ->
            certsByIssuer.getOrPut(certificate.subjectX500Principal, { LinkedHashSet() }).add(certificate)
        }
    }

    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        val potentialIssuers = certsByIssuer[certificate.issuerX500Principal] ?: return null
        return potentialIssuers.firstOrNull { potentialIssuer ->
            try {
                certificate.verify(potentialIssuer.publicKey)
                return@firstOrNull true
            } catch (e: Exception) {
                // A failed verification rejects only this candidate; if none verify, or no subject
                // matches, the result is null.
                return@firstOrNull false
            }
        }
    }

    override fun equals(other: Any?) = other === this || other is IssuerCertificateIndex && other.certsByIssuer == certsByIssuer

    override fun hashCode() = certsByIssuer.hashCode()
}
