/*
 * Adapts an activity into a no-argument function that returns the activity's default view-model
 * creation extras.
 */
package unnamed

import androidx.lifecycle.viewmodel.CreationExtras
import com.flipboard.composeBridge.ComposeBridgeActivity

class ComposeBridgeExtrasProvider(private val activity: ComposeBridgeActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Read again on every call; nothing is cached.
        return activity.defaultViewModelCreationExtras
    }
}
