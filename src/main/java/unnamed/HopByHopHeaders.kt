/*
 * Holds a fixed, read-only list of two HTTP header names.
 */
package unnamed

object HopByHopHeaders {
    @JvmField
    val HEADERS: List<String> = listOf("Transfer-Encoding", "Upgrade")
}
