/*
 * Supplies the activity's default view-model creation extras, read fresh on every invocation.
 */
package unnamed

import androidx.lifecycle.viewmodel.CreationExtras
import com.flipboard.composeBridge.ComposeBridgeActivity

internal class ViewModelExtrasProvider4(private val controller: ComposeBridgeActivity) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return controller.defaultViewModelCreationExtras
    }
}
