/*
 * Routes a view click to one of three handlers chosen by kind, casting the shared target to the
 * type that handler needs. Kind 0 toggles a date picker's input mode, kind 1 hides a paywall
 * indicator's hint, and any other kind refreshes a section page model.
 */
package unnamed;

import android.view.View;

import flipboard.gui.component.PaywallIndicatorView;

public final class ClickDispatcher2 implements View.OnClickListener {
    // Selects which click handler runs
    public final int kind;
    public final Object target;

    public ClickDispatcher2(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                com.google.android.material.datepicker.MaterialDatePicker picker = (com.google.android.material.datepicker.MaterialDatePicker) this.target;
                picker.confirmButton.setEnabled(picker.getDateSelector().isSelectionComplete());
                picker.headerToggleButton.toggle();
                // Only 1 maps to 0; 0 or any other value becomes 1.
                picker.inputMode = picker.inputMode != 1 ? 1 : 0;
                picker.updateToggleContentDescription(picker.headerToggleButton);
                // Runs after the mode and the toggle description are updated, so both are set when
                // the fragment starts.
                picker.startPickerFragment();
                return;
            case 1:
                int defaultValue = PaywallIndicatorView.DEFAULT_VALUE;
                ((PaywallIndicatorView) this.target).showHint(false);
                return;
            // Every kind other than 0 or 1 lands here, so target must then be a SectionPageModel
            // or the cast throws ClassCastException.
            default:
                ((SectionPageModel) this.target).refresh(true);
                return;
        }
    }
}
