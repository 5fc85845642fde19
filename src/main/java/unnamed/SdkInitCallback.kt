package unnamed

import android.util.Log

class SdkInitCallback(val continuation: SdkContinuation) : SdkInitListener {
    /**
     * Each failure bumps initFailureCount; the continuation resumes with the result either way.
     */
    override fun onInitialized(success: Boolean, error: SdkError?) {
        if (success) {
            val logger = EnvelopeIdManager.logger
            if (SdkLogger.enabled) {
                Log.d(logger.tag, "[initializeSdk] success")
            }
        } else {
            val logger = EnvelopeIdManager.logger
            if (SdkLogger.enabled) {
                LogUtils.debugWithValue("[initializeSdk] failed, error: ", error?.message, logger.tag)
            }
            EnvelopeIdManager.initFailureCount++
        }
        continuation.resumeWith(success)
    }
}
