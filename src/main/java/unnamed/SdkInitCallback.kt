/*
 * Resumes a suspended caller with the SDK initialisation outcome. Success or the error message is
 * logged when main logging is enabled, and each failure increments
 * EnvelopeIdManager.initFailureCount.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SdkInitCallback(val continuation: Continuation<Boolean>) : SdkInitListener {
    override fun onInitialized(success: Boolean, error: SdkError?) {
        if (success) {
            val logger = EnvelopeIdManager.logger
            if (Logger.main.enabled) {
                Log.d(logger.tag, "[initializeSdk] success")
            }
        } else {
            val logger = EnvelopeIdManager.logger
            if (Logger.main.enabled) {
                LogUtils.debugWithValue("[initializeSdk] failed, error: ", error?.message, logger.tag)
            }
            EnvelopeIdManager.initFailureCount++
        }
        // A failure resumes with false rather than an exception.
        continuation.resume(success)
    }
}
