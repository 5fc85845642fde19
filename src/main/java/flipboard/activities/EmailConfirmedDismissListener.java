package flipboard.activities;

import flipboard.toolbox.usage.UsageEvent;

import unnamed.DialogResult;
import unnamed.UntypedDecoder;

/**
 * Logs the exit from the email-confirmed alert when its dialog is dismissed, pairing with the
 * enter event.
 */
public final class EmailConfirmedDismissListener extends UntypedDecoder {
    public EmailConfirmedDismissListener(int i) {
        super(i);
    }

    @Override
    public final void handleDialogResult(DialogResult dialogResult) {
        UsageEvent event = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.alert);
        event.set("type", "email_confirmed");
        event.submit();
    }
}
