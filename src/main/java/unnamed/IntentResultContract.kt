package unnamed

import android.content.Context
import android.content.Intent

/**
 * Contract that launches the given [Intent] and wraps the result code and data in an [IntentResult].
 */
class IntentResultContract : IntentContract() {
    /**
     * The input must be an Intent, or this throws ClassCastException.
     */
    override fun parseResult(context: Context, input: Any): Intent {
        return input as Intent
    }

    /**
     * The result code and intent are wrapped as they are, even when the intent is null.
     */
    override fun createResult(resultCode: Int, intent: Intent?): IntentResult? {
        return IntentResult(resultCode, intent)
    }
}
