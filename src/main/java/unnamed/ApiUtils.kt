/*
 * Provides static logging helpers that forward to a settable logger, checks on which HTTP methods
 * carry a request body, bounded reading of numeric system properties, and conversion of a response
 * section link into the validated model. The helpers share no state except logger, and logging
 * does nothing until logger is assigned.
 */
package unnamed

import com.flipboard.data.models.ValidSectionLink
import com.flipboard.networking.flap.response.SectionLink

object ApiUtils {

    /**
     * JvmField exposes this as a plain static field; while it is null, logDebug and logError
     * silently drop every message.
     */
    @JvmField
    var logger: ApiLogger? = null

    @JvmStatic
    fun logDebug(tag: String, message: String, throwable: Exception?) {
        logger?.apply {
            log(
                priority = LogLevel.DEBUG,
                tag = tag,
                message = message,
                throwable = throwable
            )
        }
    }

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable?) {
        logger?.apply {
            log(
                priority = LogLevel.ERROR,
                tag = tag,
                message = message,
                throwable = throwable
            )
        }
    }

    /**
     * DELETE and MOVE count as requiring a body here, and every method listed also passes
     * permitsRequestBody.
     */
    fun requiresRequestBody(method: String): Boolean = method == "POST" ||
            method == "PATCH" ||
            method == "PUT" ||
            method == "DELETE" ||
            method == "MOVE"

    fun permitsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

    /**
     * A missing property, or a SecurityException on reading it, yields defaultValue, which is not
     * range-checked; a non-numeric or out-of-range value throws IllegalStateException, e.g. min 1,
     * max 10 and value "11" fails.
     */
    fun getLongProperty(defaultValue: Long, minValue: Long, maxValue: Long, name: String): Long {
        val value = try {
            System.getProperty(name)
        } catch (_: SecurityException) {
            null
        } ?: return defaultValue

        val longValue = value.toLongOrNull() ?: error("System property '$name' has unrecognized value '$value'")

        if (longValue !in minValue..maxValue) {
            error("System property '$name' should be in range $minValue..$maxValue, but is '$longValue'")
        }

        return longValue
    }

    /**
     * The lower bound is fixed at 1, so a property value of "0" throws even though defaultValue
     * may itself be 0.
     */
    fun getIntProperty(defaultValue: Int, name: String, maxValue: Int = Int.MAX_VALUE) = getLongProperty(defaultValue.toLong(), 1L, maxValue.toLong(), name).toInt()

    const val DEFAULT_VALUE = 0

    /**
     * Returns null when remoteId is null; a null type becomes "unknown", and referringTextLoc is
     * turned into a List.
     */
    fun SectionLink.toValidSectionLink(): ValidSectionLink? {
        val id = remoteId ?: return null
        return ValidSectionLink(
            remoteId = id,
            type = type ?: "unknown",
            feedType = feedType,
            title = title,
            description = description,
            image = image?.let { ImageConverter.toValidImage(it) },
            imageUrl = imageUrl,
            userId = userId,
            username = username,
            service = service,
            isPrivate = isPrivate,
            inReplyToAuthor = inReplyToAuthor,
            referringText = referringText,
            referringTextLoc = referringTextLoc?.toList()
        )
    }
}
