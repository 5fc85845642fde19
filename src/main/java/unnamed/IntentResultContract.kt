package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import android.content.Context
import android.content.Intent

/**
 * Contract that launches the given [Intent] and wraps the result code and data in an [IntentResult].
 */
class IntentResultContract : ActivityResultContract<Intent, ActivityResult>() {
    /**
     * The input must be an Intent, or this throws ClassCastException.
     */
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    /**
     * The result code and intent are wrapped as they are, even when the intent is null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
