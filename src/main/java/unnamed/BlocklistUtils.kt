/*
 * Matches URL hosts against the blocklist without regard to case.
 */
package unnamed

import android.net.Uri

/**
 * Hosts that ads and the in-app browser may not open: the config's AdDestinationDomainBlocklist,
 * each entry covering its subdomains too.
 */
object BlocklistUtils {
    @JvmStatic
    fun getHost(url: String): String? = Uri.parse(url).host

    @JvmStatic
    fun isBlocklisted(url: String): Boolean {
        val host = getHost(url) ?: return false
        // Matches the exact host or a dot-bounded suffix. With entry ads.com, x.ads.com matches
        // and badads.com does not. A URL without a host never matches.
        return ConfigLoader.getConfig().AdDestinationDomainBlocklist.any { host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true) }
    }
}
