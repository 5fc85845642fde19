/*
 * Returns the given activity's ViewModelStore each time it is invoked as a function.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import com.flipboard.composeBridge.ComposeBridgeActivity

class ViewModelStoreProvider3(val activity: ComposeBridgeActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
