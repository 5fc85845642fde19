package unnamed

import java.util.Random

class LoggedException : RuntimeException {
    constructor() : super()

    constructor(msg: String?) : super(msg) {
        val random = Random()
        if (msg != null && com.facebook.e.q.get()) {
            // only about half of the messages are reported
            val willLog = random.nextInt(100) > 50
            if (willLog) {
                val feature = FeatureGate.Feature.ErrorReport
                FeatureGate.checkFeature(AnalyticsMap(msg), feature)
            }
        }
    }

    constructor(msg: String?, cause: Throwable?) : super(msg, cause)

    constructor(cause: Throwable?) : super(cause)

    /**
     * Prints only the message, not the class name; a null message prints as empty text.
     */
    override fun toString(): String {
        return message ?: ""
    }
}
