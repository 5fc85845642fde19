/*
 * Dialog listener for a confirm-email prompt. Either button records an exit event in the alert
 * category with method not_now or open_mail. The positive button then starts the device's email
 * app in a new task, using the context of the prompt's header view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import flipboard.toolbox.usage.UsageEvent;
import unnamed.DialogListener;

public final class EmailPromptAction extends DialogListener {
    public final ConfirmEmailObserver prompt;

    public EmailPromptAction(ConfirmEmailObserver prompt) {
        super();
        this.prompt = prompt;
    }

    @Override
    public final void onNegativeButtonClicked(androidx.fragment.app.DialogFragment dialogEvent) {
        UsageEvent.EventAction action = UsageEvent.EventAction.exit;
        UsageEvent.EventCategory category = UsageEvent.EventCategory.alert;
        UsageEvent usageEvent = UsageEvent.create(action, category);
        // The type and method values are the only fields set on the event before it is submitted.
        usageEvent.set("type", "confirm_email_prompt");
        usageEvent.set("method", "not_now");
        usageEvent.submit();
    }

    @Override
    public final void onPositiveButtonClicked(androidx.fragment.app.DialogFragment dialog) {
        UsageEvent.EventAction action = UsageEvent.EventAction.exit;
        UsageEvent.EventCategory category = UsageEvent.EventCategory.alert;
        UsageEvent usageEvent = UsageEvent.create(action, category);
        usageEvent.set("type", "confirm_email_prompt");
        usageEvent.set("method", "open_mail");
        usageEvent.submit();
        // makeMainSelectorActivity builds a MAIN intent whose selector asks for the APP_EMAIL
        // category, so the system resolves it to an email app rather than a fixed component.
        Intent intent = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_EMAIL");
        View view = this.prompt.headerView;
        // With no context nothing is started, but the usage event has already been submitted by
        // this point.
        if(view.getContext() != null && intent != null) {
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
            // context is not an Activity.
            intent.addFlags(0x10000000);
            view.getContext().startActivity(intent);
        }
    }
}
