/*
 * At construction, registers a context-available callback that casts the screen component to the
 * Branch launch injector and injects this activity.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.flipboard.branch.BranchLaunchActivity

/** Base of the deep-link entry: injects it as soon as it has a context, before onCreate. */
abstract class BaseActivity : AppCompatActivity() {
    init {
        addOnContextAvailableListener {
            (ScreenComponent as BranchLaunchActivityInjector).injectBranchLaunchActivity(this as BranchLaunchActivity)
        }
    }
}
