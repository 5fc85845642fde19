/*
 * Lets an implementing type turn its raw remote fields into a FeedInfoCore. feedSource checks id,
 * then service, then title; the first failing check logs one debug message through Logger.main and
 * returns null, so later reasons go unreported.
 */
package unnamed

import android.util.Log
import com.flipboard.networking.flap.response.Image

/**
 * Builds a [FeedInfoCore] from raw item values.
 *
 * A missing or blank id, an unknown service or a blank title makes [buildItem] return null and
 * log the reason. An unknown kind is kept as null.
 */
interface RemoteItemSource {
    val title: String?

    val description: String?

    val image: Image?

    val remoteid: String?

    val feedType: String?

    val service: String?

    fun feedSource(): FeedInfoCore? {
        val id = remoteid?.nullIfBlank()
        if (id == null) {
            val log = Logger.main
            val error = IllegalArgumentException()
            // The exception only supplies a stack trace for the log line; it is never thrown.
            if (log.enabled) {
                Log.d(log.tag, "remoteid is blank", error)
            }
            return null
        }

        // Names must match an entry exactly and case-sensitively; a null, blank or unmatched value
        // yields null without rejecting the item.
        val validKind = feedType?.let { kindName ->
            if (kindName.isBlank()) null else FeedType.entries.firstOrNull { it.name == kindName }
        }

        // Unlike the kind, a null, blank or unmatched service ends the build.
        val validService = service?.let { serviceName ->
            if (serviceName.isBlank()) null else FeedService.entries.firstOrNull { it.name == serviceName }
        }
        if (validService == null) {
            val log = Logger.main
            val error = IllegalArgumentException()
            if (log.enabled) {
                Log.d(log.tag, "invalid service: $service", error)
            }
            return null
        }

        val validTitle = title?.nullIfBlank()
        if (validTitle == null) {
            val log = Logger.main
            val error = IllegalArgumentException()
            if (log.enabled) {
                Log.d(log.tag, "title is blank", error)
            }
            return null
        }

        // description passes through unchecked, and image, when present, goes through
        // ImageConverter.toValidImage.
        return FeedInfoCore(
            remoteId = id,
            feedType = validKind,
            service = validService,
            title = validTitle,
            description = description,
            image = image?.let(ImageConverter::toValidImage),
        )
    }
}
