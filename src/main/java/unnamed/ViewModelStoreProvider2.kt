/*
 * Function object that returns the given activity's ViewModelStore each time it is called.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import com.flipboard.composeBridge.ComposeBridgeActivity

class ViewModelStoreProvider2(
    val activity: ComposeBridgeActivity,
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
