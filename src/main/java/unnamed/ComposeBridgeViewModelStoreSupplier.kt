/*
 * Returns the activity's ViewModelStore on each invocation, reading it at call time rather than at
 * construction.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import com.flipboard.composeBridge.ComposeBridgeActivity

internal class ComposeBridgeViewModelStoreSupplier(
    private val activity: ComposeBridgeActivity
) : Function0<ViewModelStore?> {

    override fun invoke(): ViewModelStore? {
        return activity.viewModelStore
    }
}
