/*
 * Function object that returns the activity's default ViewModel factory, looked up anew on every
 * invoke.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import com.flipboard.composeBridge.ComposeBridgeActivity

class DefaultViewModelFactoryProvider(
    private val activity: ComposeBridgeActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
