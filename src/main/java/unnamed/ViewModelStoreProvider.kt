/*
 * Supplies the bridge activity's ViewModelStore on each call, reading it anew every time.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import com.flipboard.composeBridge.ComposeBridgeActivity

class ViewModelStoreProvider(private val activity: ComposeBridgeActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
