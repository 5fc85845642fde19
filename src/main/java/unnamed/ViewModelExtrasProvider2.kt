/*
 * Supplies the activity's default view-model creation extras on demand, reading the property again
 * on each invocation.
 */
package unnamed

import androidx.lifecycle.viewmodel.CreationExtras
import com.flipboard.composeBridge.ComposeBridgeActivity

class ViewModelExtrasProvider2(
    @JvmField val activity: ComposeBridgeActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
