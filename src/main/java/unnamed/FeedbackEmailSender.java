/*
 * Kotlin five-argument callback that shows the confirm-email dialog for the current user and
 * passes the two strings and the ok and cancel labels through. It needs an activity behind the
 * context, an account under the fixed service key, that account's user service and an email. If
 * any of these is missing it does nothing, and it always returns Unit.
 */
package unnamed;

import android.content.Context;

import flipboard.model.UserService;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;
import flipboard.activities.FlipboardActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public final class FeedbackEmailSender implements Function5 {
    @Override
    public final Object invoke(Object contextArg, Object strArg, Object str2Arg, Object okTextArg, Object cancelTextArg) {
        Context context = (Context) contextArg;
        String str = (String) strArg;
        String str2 = (String) str2Arg;
        String okText = (String) okTextArg;
        String cancelText = (String) cancelTextArg;
        // The context is unwrapped first so the activity check sees the underlying context.
        Context unwrapped = DisplayConfig.unwrapContext(context);
        FlipboardActivity flipboardActivity = unwrapped instanceof FlipboardActivity ? (FlipboardActivity) unwrapped : null;
        if (flipboardActivity != null) {
            Account account = FlipboardManager.instance.getCurrentUser().getAccount("flipboard");
            UserService userService = account != null ? account.userService : null;
            if (userService != null) {
                String email = userService.getEmail();
                if (email != null) {
                    AccountDialogs.INSTANCE.showConfirmEmail(flipboardActivity, str, str2, email, okText, cancelText);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
