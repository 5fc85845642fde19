/*
 * Supplies the activity's default ViewModel factory each time it is invoked as a function.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import com.flipboard.composeBridge.ComposeBridgeActivity

class ComposeBridgeViewModelFactoryProvider(
    val activity: ComposeBridgeActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
