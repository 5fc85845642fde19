/*
 * Response callback for a request that promotes an item to a section's cover. On either outcome it
 * logs at debug level when the section logger is enabled, then submits a change_cover edit event
 * for the section with origin layout_overflow. Success passes 1 and error passes 0 as the final
 * argument.
 */
package unnamed

import android.util.Log
import flipboard.service.FlapClient
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/**
 * Logs and reports the outcome of promoting an item to a section's cover.
 */
class CoverPromotionCallback(
    val section: Section,
    val eventData: UsageEvent.MethodEventData
) : FlapClient.ResponseCallback<Map<*, *>> {
    override fun onSuccess(response: Map<*, *>) {
        val logger = SectionLogs.logger
        if (logger.enabled) {
            // The tag is the bare Logger.TAG for the main logger; any other logger gets TAG plus
            // ": " and its name.
            Log.d(
                if (logger === Logger.main) Logger.TAG else Logger.TAG + ": " + logger.name,
                "item has been successfully promoted to cover: $response"
            )
        }
        // The event is sent whether or not logging is enabled.
        submitEditEvent(section, UsageEvent.EventDataType.change_cover, eventData, "layout_overflow", 1)
    }

    override fun onError(errorType: String) {
        val logger = SectionLogs.logger
        if (logger.enabled) {
            Log.d(
                if (logger === Logger.main) Logger.TAG else Logger.TAG + ": " + logger.name,
                "promoting to cover has failed: $errorType"
            )
        }
        submitEditEvent(section, UsageEvent.EventDataType.change_cover, eventData, "layout_overflow", 0)
    }
}
