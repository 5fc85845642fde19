/*
 * Checks that the subject alternative names (SANs) in a TLS peer certificate cover the hostname
 * being connected to. verify rejects non-ASCII hostnames, takes the first peer certificate from
 * the session and passes it to verifyHostname. verifyHostname splits on whether the host parses as
 * an IP address. IPs are compared in canonical form against IP-type SANs, and other names against
 * DNS-type SANs, with an optional single-label leading wildcard. The helpers keep no state between
 * calls, and a certificate with no SAN of the needed type is rejected.
 */
package unnamed

import okhttp3.internal.canParseAsIpAddress
import okhttp3.internal.toCanonicalHost
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Locale
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

object CertificateHostnameVerifier : HostnameVerifier {
    // SubjectAltName entry types.
    private const val ALT_DNS_NAME = 2
    private const val ALT_IPA_NAME = 7

    /**
     * Each SAN entry is a list with the type at index 0 and the value at index 1. Entries that are
     * not lists or have fewer than two elements are skipped, and null values are dropped. A
     * CertificateParsingException returns whatever was collected before it, which callers treat as
     * no match when empty.
     */
    @JvmStatic
    fun getSubjectAltNames(certificate: X509Certificate, type: Int): List<String> {
        val result: MutableList<String> = mutableListOf()
        try {
            val altNameEntries = certificate.subjectAlternativeNames ?: return emptyList()
            for (o in altNameEntries) {
                if (o !is List<*> || o.size < 2) {
                    continue
                }
                if (o[0] == type) {
                    val altName = o[1]
                    if (altName != null) {
                        result.add(altName as String)
                    }
                }
            }
        } catch (e: CertificateParsingException) {
        }
        return result
    }

    /**
     * Compares the UTF-16 length with a UTF-8 byte count. Chars below 0x80 add one to each, so
     * "ab" gives 2 and 2 and returns true. "é" is one char but two bytes, so it returns false.
     */
    @JvmStatic
    fun isAscii(publicSuffix: String): Boolean {
        val length = publicSuffix.length
        val endIndex = publicSuffix.length
        require(endIndex >= 0) { "endIndex < beginIndex: $endIndex < 0" }
        require(endIndex <= publicSuffix.length) { "endIndex > string.length: $endIndex > ${publicSuffix.length}" }
        // Count the UTF-8 bytes; an unpaired surrogate counts as one byte.
        var utf8Length = 0L
        var i = 0
        while (i < endIndex) {
            val c = publicSuffix[i]
            if (c < '\u0080') {
                utf8Length += 1L
            } else if (c < '\u0800') {
                utf8Length += 2L
            } else if (c < '\ud800' || c > '\udfff') {
                utf8Length += 3L
            } else {
                // A high surrogate followed by a low surrogate counts four bytes and consumes both
                // chars, so a supplementary character is 2 chars but 4 bytes.
                val low = if (i + 1 < endIndex) publicSuffix[i + 1] else '\u0000'
                if (c <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                    utf8Length += 4L
                    i += 2
                    continue
                }
                utf8Length += 1L
            }
            i++
        }
        return length == utf8Length.toInt()
    }


    @JvmStatic
    fun verifyHostname(hostname: String, certificate: X509Certificate): Boolean {
        var hostname = hostname
        // Both sides go through toCanonicalHost, so differently written forms of the same address
        // can compare equal.
        if (hostname.canParseAsIpAddress()) {
            val ipAddress = hostname.toCanonicalHost()
            // Check Subject Alternative Names (SANs).
            val sans = getSubjectAltNames(certificate, ALT_IPA_NAME)
            if (sans.isEmpty()) {
                return false
            }
            for (altName in sans) {
                if (ipAddress == altName.toCanonicalHost()) {
                    return true
                }
            }
            return false
        } else {
            // Lowercasing ASCII names here, and the SAN at the matching step below, makes the
            // comparison case-insensitive.
            if (isAscii(hostname))
                hostname = hostname.lowercase(Locale.US)
            // Check Subject Alternative Names (SANs).
            val sans = getSubjectAltNames(certificate, ALT_DNS_NAME)
            if (sans.isEmpty()) return false
            for (cn in sans) {
                var cn = cn
                if (hostname.isEmpty()
                    || hostname.startsWith(".")
                    || hostname.endsWith("..")
                    || cn.isEmpty()
                    || cn.startsWith(".")
                    || cn.endsWith("..")
                ) {
                    // Empty names, a leading '.' or a trailing ".." never match.
                    continue
                } else {
                    // The dot is appended on the first usable SAN only, because later iterations
                    // see the hostname already ending in ".".
                    if (!hostname.endsWith(".")) {
                        hostname += '.' // Add a trailing dot so that we do NOT match "a.bc" with "a.b".
                    }
                    if (!cn.endsWith(".")) {
                        cn += '.' // Add a trailing dot so that we do NOT match "a.bc" with "a.b".
                    }
                    if (isAscii(cn))
                        cn = cn.lowercase(Locale.US)
                    if (!cn.contains("*")) {
                        if (hostname == cn) {
                            return true
                        } else continue
                    } else if (cn.startsWith("*.") &&
                        cn.indexOf('*', 1) == -1 &&
                        hostname.length >= cn.length && "*." != cn
                    ) {
                        // Only a single leading "*." wildcard is accepted.
                        val suffix = cn.substring(1) // Remove '*', e.g. turn '*.a.b.' into '.a.b.'.
                        // For SAN "*.a.b." the suffix is ".a.b.". Host "x.a.b." gives
                        // suffixStartIndex 1, and lastIndexOf('.', 0) is -1, so it matches. For
                        // "y.x.a.b." the index is 3 and a dot sits at 1, so the wildcard would
                        // span two labels and the loop moves on.
                        if (hostname.endsWith(suffix)) {
                            val suffixStartIndex = hostname.length - suffix.length
                            if (suffixStartIndex <= 0) return true
                            // The wildcard may only stand for a single label.
                            val lastIndexOfDot = hostname.lastIndexOf('.', suffixStartIndex - 1)
                            if (lastIndexOfDot == -1) {
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * Non-ASCII hostnames are rejected before any certificate is read. Only the first peer
     * certificate is checked, and an SSLException from the session yields false.
     */
    override fun verify(hostname: String, session: SSLSession): Boolean {
        if (!isAscii(hostname)) return false
        return try {
            val certificates = session.getPeerCertificates()
            val certificate = certificates[0] as X509Certificate
            verifyHostname(hostname, certificate)
        } catch (e: SSLException) {
            false
        }
    }
}
