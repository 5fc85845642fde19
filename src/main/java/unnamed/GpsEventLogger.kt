/*
 * Forwards events whose names start with "gps" to the internal app events logger, only when this
 * process was sampled.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger
import kotlin.random.Random

class GpsEventLogger(context: Context) {
    @JvmField
    val gpsHelper = InternalAppEventsLogger(context)

    fun logIfSampled(extra: Bundle?, event: String) {
        if (sampled && event.startsWith("gps")) {
            gpsHelper.logEventImplicitly(event, extra)
        }
    }

    companion object {
        /**
         * Drawn once when the class loads, so only about 0.01% of processes log anything.
         */
        @JvmField
        val sampled = Random.nextDouble() <= 0.0001
    }

}
