/*
 * Dialog button listener that normalises the typed text through dzb.k0 and nullIfBlank, so blank
 * input becomes null. It writes the result into the shared settings' third delegated property and
 * runs onSaved.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.widget.EditText;

public final class EditTextSaveListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final Function0 onSaved;

    public EditTextSaveListener(EditText input, Function0 onSaved) {
        this.input = input;
        this.onSaved = onSaved;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        String nullIfBlank = ComposeUtilsKt.nullIfBlank(dzb.k0(this.input.getText().toString()).toString());
        StoredSettings settings = StoredSettings.INSTANCE;
        // areEqual is null-safe. When the value is unchanged, nothing is written and onSaved does
        // not run; for example, blank input while the current value is already null does nothing.
        if (!Intrinsics.areEqual(settings.currentValue(), nullIfBlank)) {
            StoredSettings.valueDelegate.b(settings, StoredSettings.$$delegatedProperties[2], nullIfBlank);
            this.onSaved.invoke();
        }
    }
}
