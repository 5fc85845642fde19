/*
 * Waits for the result of the login screen it started, and finishes the hosting activity with
 * RESULT_OK only when that login returned RESULT_OK.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment

/** Closes the connect screen, reporting success, once the service login it started succeeded. */
class ConnectResultCallback(val fragment: Fragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // activity is null once the fragment is detached, and then the result is dropped.
            fragment.activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
