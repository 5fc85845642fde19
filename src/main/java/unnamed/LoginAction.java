/*
 * Starts a login for a service from a context that unwraps to a FlipboardActivity, and does
 * nothing otherwise. The flipboard service opens the account login screen directly with the
 * caller's completion callback. Every other service first shows a confirmation dialog naming the
 * service. That dialog's listener receives the activity, the service config and a forwarder
 * wrapping the callback. Every path returns Unit.
 */
package unnamed;

import android.content.Context;

import flipboard.activities.AccountLoginActivity;
import flipboard.activities.FlipboardActivity;
import flipboard.core.R;
import flipboard.model.ConfigService;
import flipboard.service.FlipboardManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginAction implements QuadFunction {

    @Override
    public final Object apply(Object applyParam1, Object applyParam2, Object applyParam3, Object applyParam4) {
        final Context context = (Context) applyParam1;
        final String serviceId = (String) applyParam2;
        final String user = (String) applyParam3;
        final Function1 onComplete = (Function1) applyParam4;

        Context activity2 = DisplayConfig.unwrapContext(context);
        FlipboardActivity activity3 = activity2 instanceof FlipboardActivity ? (FlipboardActivity) activity2 : null;
        // A context that is not a FlipboardActivity after unwrapping ends here without onComplete
        // being called.
        if (activity3 == null) {
            return Unit.INSTANCE;
        }
        if (serviceId.equals("flipboard")) {
            AccountLoginActivity.Companion.launch(activity3, user, new BriefingAction(2, null), false, false, false, true, false, 2421, onComplete);
            return Unit.INSTANCE;
        }
        final ConfigService service = FlipboardManager.instance.getConfigService(serviceId);

        // onComplete is not called here; it reaches the dialog listener only through this
        // forwarder.
        CompletionForwarder forwarder = new CompletionForwarder(onComplete);
        Logger logger3 = SocialActions.log;
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(R.string.login_alert_title);
        String actionMessage = activity3.getString(R.string.login_alert_generic_action_msg);
        // The service name fills the placeholder in the generic action message.
        dialog.message = StringFormatter.format(actionMessage, new Object[]{service.getName()});
        dialog.setNegativeButton(R.string.cancel_button);
        dialog.setPositiveButton(R.string.ok_button);
        dialog.listener = new LoginDialogListener(activity3, service, forwarder);
        dialog.show(activity3, "login");
        return Unit.INSTANCE;
    }
}
