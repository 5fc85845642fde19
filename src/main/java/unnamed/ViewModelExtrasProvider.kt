/*
 * Function object that returns the activity's current default view-model creation extras on each
 * call.
 */
package unnamed

import androidx.lifecycle.viewmodel.CreationExtras
import com.flipboard.composeBridge.ComposeBridgeActivity

class ViewModelExtrasProvider(
    private val activity: ComposeBridgeActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
