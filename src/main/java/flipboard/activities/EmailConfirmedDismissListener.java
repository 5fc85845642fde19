/*
 * Records a usage event when the email-confirmed alert closes: onDismissed submits an exit event
 * in the alert category with type email_confirmed, pairing with the enter event FlipboardActivity
 * submits when it shows that dialog.
 */
package flipboard.activities;

import flipboard.toolbox.usage.UsageEvent;

import unnamed.DialogResult;
import unnamed.DialogListener;

public final class EmailConfirmedDismissListener extends DialogListener {
    public EmailConfirmedDismissListener(int i) {
        super();
    }

    @Override
    public final void onDismissed(androidx.fragment.app.DialogFragment dialogResult) {
        UsageEvent event = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.alert);
        event.set("type", "email_confirmed");
        event.submit();
    }
}
