/*
 * Dialog click handler that trims the text typed into an EditText and calls loginWithCredentials
 * on the ServiceLoginActivity with that text, the captured ConfigService and the stored name.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import flipboard.activities.ServiceLoginActivity;
import flipboard.model.ConfigService;

public final class LoginClickListener implements DialogInterface.OnClickListener {
    public final ServiceLoginActivity activity;
    public final ConfigService service;
    public final EditText input;
    public final String name;

    public LoginClickListener(ServiceLoginActivity activity, ConfigService service, EditText input, String name) {
        this.activity = activity;
        this.service = service;
        this.input = input;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ServiceLoginActivity.Companion companion = ServiceLoginActivity.Companion;
        // Kotlin trim drops leading and trailing whitespace, so "  bob " becomes "bob". Blank
        // input is passed on as "". The same login runs for any button, because which is never
        // checked.
        String s = kotlin.text.StringsKt.trim((CharSequence) this.input.getText().toString()).toString();
        this.activity.loginWithCredentials(this.service, s, this.name);
    }
}
