/*
 * Reads the device's Google Play advertising ID through AdvertisingIdClient and returns it paired
 * with the limit-ad-tracking flag. It logs each step only when Logger.main is enabled. Callers get
 * (flag, id) on success and (null, null) when the lookup throws.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID

internal class AdvertisingIdLambda(val context: Context) {
    /**
     * Declared suspend but has no suspension point; getAdvertisingIdInfo blocks, so the caller's
     * dispatcher decides which thread waits.
     */
    suspend operator fun invoke(): Pair<Boolean?, String?> {
        val logger = AdQueryLoader.logger
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[getAdvertisingIdInfo] retrieving advertising ID info...")
        }
        try {
            val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // When the user limits ad tracking, an all-zero UUID is used instead of the ID.
            val isLatEnabled = adInfo.isLimitAdTrackingEnabled
            val advertisingId: String? = when {
                isLatEnabled -> {
                    UUID(0, 0).toString()
                }
                else -> {
                    // The ID read from adInfo can itself be null, hence the nullable type.
                    adInfo.id
                }
            }
            if (Logger.main.enabled) {
                Log.d(
                    logger.tag, "[getAdvertisingIdInfo] retrieved, " +
                            "isLimitAdTrackingEnabled=$isLatEnabled, " +
                            "advertisingId=$advertisingId"
                )
            }
            // The first element is the flag and the second the ID or its substitute.
            return Pair(isLatEnabled, advertisingId)
        } catch (e: Exception) {
            // Any failure is reported as "not available".
            val failureLogger = AdQueryLoader.logger
            if (Logger.main.enabled) {
                Log.d(failureLogger.tag, "[getAdvertisingIdInfo] failed to retrieve")
            }
            return Pair(null, null)
        }
    }
}
