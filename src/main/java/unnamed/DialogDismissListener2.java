/*
 * Handles a click on a date picker's confirm button. It calls onConfirm on each registered
 * positive-button listener in registration order, then dismisses the picker.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Iterator;

public final class DialogDismissListener2 implements View.OnClickListener {
    public final MaterialDatePicker picker;

    public DialogDismissListener2(MaterialDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        MaterialDatePicker picker = this.picker;
        Iterator it = picker.positiveButtonListeners.iterator();
        while (it.hasNext()) {
            PickerConfirmListener listener = (PickerConfirmListener) it.next();
            picker.getSelector().getSelection();
            listener.onConfirm();
        }
        // Runs after all listeners, so each listener is called while the picker is still showing.
        picker.dismiss();
    }
}
