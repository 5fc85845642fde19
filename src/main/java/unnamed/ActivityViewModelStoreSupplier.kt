/*
 * Hands out the given activity's ViewModelStore each time it is invoked, reading it at call time.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import com.flipboard.composeBridge.ComposeBridgeActivity

class ActivityViewModelStoreSupplier(val activity: ComposeBridgeActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
