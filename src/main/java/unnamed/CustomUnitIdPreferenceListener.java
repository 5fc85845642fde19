/*
 * Handles a click on a debug preference by opening a dialog with a prefilled text field. The
 * dialog's Add button passes the entered text to an AddUnitIdAction bound to the category and the
 * ad unit settings. Returning true reports the click as handled.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import flipboard.core.R;

public final class CustomUnitIdPreferenceListener implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final PreferenceCategory category;
    public final AdUnitSettings presenter;

    public CustomUnitIdPreferenceListener(Preference preference, PreferenceCategory preferenceCategory, AdUnitSettings adUnitSettings) {
        this.preference = preference;
        this.category = preferenceCategory;
        this.presenter = adUnitSettings;
    }

    // Asks for a custom ad unit id and adds it to the category.
    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        DebugAdDialogs debugAdDialogs = DebugAdDialogs.INSTANCE;
        // The dialog's context comes from the stored preference, not from the preference passed
        // into this method.
        Context context = this.preference.getContext();
        PreferenceCategory preferenceCategory = this.category;
        AdUnitSettings adUnitSettings = this.presenter;
        AddUnitIdAction addAction = new AddUnitIdAction(0, preferenceCategory, adUnitSettings);
        // Calling getClass throws if INSTANCE is null; the returned class is not used.
        debugAdDialogs.getClass();
        View view = View.inflate(context, R.layout.dialog_edit_text, null);
        EditText editText = (EditText) view.findViewById(R.id.dialog_edit_text_input);
        editText.setText("/NETWORK_CODE/", TextView.BufferType.EDITABLE);
        // The cursor goes after the prefilled text, so typing continues from the end of it.
        editText.setSelection(editText.getText().length());
        Dialog create = new DialogBuilder(context, 0).setTitle("Enter custom GAM unit ID").setView(view).setPositiveButton(R.string.add_button, new EditTextSubmitListener(editText, addAction)).setNegativeButton(R.string.cancel_button, null).create();
        Window window = create.getWindow();
        // The soft input mode is set only when the dialog has a window.
        if (window != null) {
            window.setSoftInputMode(4);
        }
        create.show();
        // Focus is requested after show, so the field gets it in the visible dialog.
        editText.requestFocus();
        return true;
    }
}
