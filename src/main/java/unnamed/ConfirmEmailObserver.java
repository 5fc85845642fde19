/*
 * Handles the reply to a confirm-email request made from a header view. A successful result opens
 * a follow-up dialog that names the address and logs an alert usage event. It also updates the
 * current user when the address differs from the account's stored email. A failed result or an
 * error shows a message on the header instead. All of this is skipped when the header has no
 * hostContext.
 */
package unnamed;

import flipboard.core.R;
import flipboard.gui.section.header.ConfirmEmailHeaderView;
import flipboard.model.FlapObjectResult;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.usage.UsageEvent;

public final class ConfirmEmailObserver extends LoggingObserver {
    public final ConfirmEmailHeaderView headerView;
    public final String email;

    public ConfirmEmailObserver(ConfirmEmailHeaderView view, String email) {
        this.headerView = view;
        this.email = email;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable t) {
        // An error only produces the generic retry message; the throwable itself is never shown.
        if (this.headerView.hostContext != null) {
            this.headerView.showMessage(this.headerView.hostContext.getString(R.string.please_try_again_later));
        }
    }

    @Override
    public final void onNext(Object t) {
        FlapObjectResult flapObjectResult = (FlapObjectResult) t;
        if (this.headerView.hostContext != null) {
            if (flapObjectResult.success) {
                ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                dialog.setTitle(R.string.confirm_email_follow_up_prompt_alert_title);
                String messageFormat = this.headerView.getResources().getString(R.string.confirm_email_follow_up_prompt_alert_message);
                Object[] formatArgs = new Object[1];
                formatArgs[0] = this.email;
                // The email fills the single placeholder of the localized message format.
                dialog.message = String.format(messageFormat, formatArgs);
                dialog.setNegativeButton(R.string.not_now_button);
                dialog.setPositiveButton(R.string.open_mail_button);
                dialog.listener = new EmailPromptAction(this);
                dialog.show(this.headerView.hostContext, "confirm_success_dialog");
                UsageEvent event = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.alert);
                event.set("type", "confirm_email_prompt");
                event.submit();
                // The current user is updated only when the confirmed address differs from the
                // stored account email.
                if (!this.email.equals(AccountHelper.getService(FlipboardManager.instance, "flipboard").userInfo.getEmail())) {
                    FlipboardManager manager = FlipboardManager.instance;
                    manager.getClass();
                    manager.getCurrentUser().update(null);
                }
            } else {
                // On failure the server-supplied displaymessage is shown as is.
                this.headerView.showMessage(flapObjectResult.displaymessage);
            }
        }
    }
}
