/*
 * A function object that returns the bridge activity's default view-model creation extras, reading
 * the property again on each invocation.
 */
package unnamed

import androidx.lifecycle.viewmodel.CreationExtras
import com.flipboard.composeBridge.ComposeBridgeActivity

class ViewModelExtrasProvider3(val activity: ComposeBridgeActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        activity.defaultViewModelCreationExtras
}
