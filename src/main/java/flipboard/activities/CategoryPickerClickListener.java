/*
 * A click listener whose onClick ignores the clicked view and does nothing.
 */
package flipboard.activities;

import android.view.View;

public final class CategoryPickerClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {}
}
