package unnamed

object UserAgentUtil {
    /** The user agent with every character that an HTTP header can't carry left out. */
    @JvmStatic
    fun sanitize(userAgent: String): String = userAgent.filter { it in ' '..'~' }
}
