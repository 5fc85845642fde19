/*
 * Forwards autofill events for virtual children of a View straight to the platform
 * AutofillManager, passing the view, virtualId, value or bounds through unchanged. commitAutofill
 * commits the current autofill context, and requestAutofill explicitly asks for suggestions at the
 * given bounds.
 */
package unnamed

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue

class AutofillNotifier(val autofillManager: AutofillManager) {
    fun commitAutofill() {
        autofillManager.commit()
    }

    fun notifyValueChanged(view: View, virtualId: Int, value: AutofillValue?) {
        autofillManager.notifyValueChanged(view, virtualId, value)
    }

    fun notifyViewEntered(view: View, virtualId: Int, bounds: Rect?) {
        autofillManager.notifyViewEntered(view, virtualId, bounds)
    }

    fun notifyViewExited(view: View, virtualId: Int) {
        autofillManager.notifyViewExited(view, virtualId)
    }

    fun notifyVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        // notifyViewVisibilityChanged exists only from API 27 (O_MR1), so on older devices
        // visibility changes are dropped without any call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            autofillManager.notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    fun requestAutofill(view: View, virtualId: Int, bounds: Rect) {
        autofillManager.requestAutofill(view, virtualId, bounds)
    }
}
