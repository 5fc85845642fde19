/*
 * Applies one of four actions, chosen by kind, to its single argument and returns either a result
 * or Unit.
 */
package unnamed;

import kotlin.Unit;
import android.content.Intent;

import flipboard.service.Account;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.usage.UsageEvent;
import flipboard.toolbox.usage.UsageManager;

import java.util.Objects;
import androidx.compose.ui.text.VerbatimTtsAnnotation;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction1 implements Function1 {
    public DispatchFunction1(int kind) {
        this.kind = kind;
    }

    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String it = (String) obj;
                it.getClass();
                // Looks up the current user's account for the service named by the string; a
                // missing account yields null instead of an image URL.
                Account account = FlipboardManager.instance.getCurrentUser().getAccount(it);
                return account != null ? account.userService.getProfileImageUrl() : null;
            case 1:
                Intent intent = (Intent) obj;
                intent.getClass();
                // Sets a boolean extra on the caller's intent in place.
                intent.putExtra("extra_launched_from_samsung", true);
                return Unit.INSTANCE;
            case 2:
                // A null argument reaches requireNonNull and throws NullPointerException; a
                // non-String argument throws ClassCastException.
                return new VerbatimTtsAnnotation(Objects.requireNonNull(obj != null ? (String) obj : null));
            default:
                // Every kind other than 0 to 2 hands the argument to UsageManager as a usage
                // event.
                UsageManager.consumeEvent((UsageEvent) obj);
                return Unit.INSTANCE;
        }
    }
}
