package unnamed

import android.content.Context
import android.os.Bundle

class GpsEventLogger(context: Context) {
    @JvmField
    val gpsHelper = GpsHelper(context)

    fun logIfSampled(extra: Bundle?, event: String) {
        if (sampled && event.startsWith("gps")) {
            gpsHelper.log(extra, event)
        }
    }

    companion object {
        @JvmField
        val sampled = RandomSource.defaultRandom.impl.nextDouble() <= 0.0001
    }

}
