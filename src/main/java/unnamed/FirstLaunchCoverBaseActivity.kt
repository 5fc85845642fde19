/*
 * Gives the cover activity its branch service while it is being created.
 */
package unnamed

import android.os.Bundle
import flipboard.activities.FirstLaunchCoverActivity
import flipboard.activities.FlipboardActivity
import flipboard.service.FlipboardManager

/** Base of the first-launch cover: hands the cover its attribution service before its onCreate runs. */
abstract class FirstLaunchCoverBaseActivity : FlipboardActivity() {
    /**
     * Overrides creation only to set the provider; the cast fails for any subclass other than
     * FirstLaunchCoverActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (this as FirstLaunchCoverActivity).branchProvider = FlipboardManager.instance.branchService
        super.onCreate(savedInstanceState)
    }
}
