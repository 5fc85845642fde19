/*
 * A runtime exception whose message-only constructor may save the message as an error report
 * through the Facebook SDK. The other constructors only pass their arguments on, and toString
 * returns just the message, or an empty string when it is null.
 */
package unnamed

import java.util.Random

class LoggedException : RuntimeException {
    constructor() : super()

    constructor(msg: String?) : super(msg) {
        val random = Random()
        if (msg != null && com.facebook.FacebookSdk.isInitialized()) {
            // only about half of the messages are reported
            val willLog = random.nextInt(100) > 50
            if (willLog) {
                com.facebook.internal.FeatureManager.checkFeature(com.facebook.internal.FeatureManager.Feature.ErrorReport) { enabled ->
                    if (enabled) com.facebook.internal.instrument.errorreport.ErrorReportHandler.save(msg)
                }
            }
        }
    }

    constructor(msg: String?, cause: Throwable?) : super(msg, cause)

    constructor(cause: Throwable?) : super(cause)

    override fun toString(): String {
        return message ?: ""
    }
}
