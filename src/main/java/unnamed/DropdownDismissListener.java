/*
 * When an AutoCompleteTextView popup is dismissed, marks the shared AutoCompleteDropdown as
 * dismissed, stamps the time with SystemClock.uptimeMillis (which excludes deep sleep), and clears
 * its showing state.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final AutoCompleteDropdown dropdown;

    public DropdownDismissListener(AutoCompleteDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final void onDismiss() {
        AutoCompleteDropdown dropdown = this.dropdown;
        dropdown.dismissed = true;
        dropdown.dismissTime = SystemClock.uptimeMillis();
        dropdown.setShowing(false);
    }
}
