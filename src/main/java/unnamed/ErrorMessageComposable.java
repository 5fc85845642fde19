/*
 * Composable content lambda that renders an error message for an instance error state, choosing
 * text and retry action by the error type's ordinal. Ordinal 0 renders nothing, 1 shows a
 * validation message, 2 a fixed connection message and 3 a login message. Branches 1 and 3 prefer
 * the state's own message and fall back to default text when it is null. Each retry callback wraps
 * onRetry, is remembered in the composition and is rebuilt only when onRetry changes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class ErrorMessageComposable implements Function3 {
    public final InstanceErrorState state;
    public final Function0 onRetry;

    public ErrorMessageComposable(InstanceErrorState errorState, Function0 function0) {
        this.state = errorState;
        this.onRetry = function0;
    }

    @Override // unnamed.ThreeArgFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentScope scope = (ContentScope) obj;
        Composer composer2 = (Composer) obj2;
        ((Integer) obj3).getClass();
        scope.getClass();
        InstanceErrorState errorState = this.state;
        InstanceErrorType errorType = errorState.errorType;
        String str = errorState.message;
        int iOrdinal = errorType.ordinal();
        // Each branch opens its own replace group with a distinct key, so switching error types
        // replaces the previous content instead of reusing it.
        if (iOrdinal == 0) {
            composer2.startReplaceGroup(785337166);
            composer2.endReplaceGroup();
        } else if (iOrdinal == 1) {
            composer2.startReplaceGroup(-1423407089);
            // A null message yields the default validation text; a non-null one, even an empty
            // string, is shown as is.
            final String str2 = str == null ? "An error occured when validating your instance. Please try again." : str;
            boolean zK = composer2.changed(this.onRetry);
            Function0 function0 = this.onRetry;
            Object objU = composer2.rememberedValue();
            if (zK || objU == Composer.Companion.getEmpty()) {
                objU = new ValidationRetryCallback(function0, 0);
                composer2.updateRememberedValue(objU);
            }
            final Function0 function02 = (Function0) objU;
            InstanceErrorMessage.render(str2, new ClickAction(function02), composer2, 6);
            composer2.endReplaceGroup();
        } else {
            Function0 function03 = this.onRetry;
            if (iOrdinal == 2) {
                composer2.startReplaceGroup(-1424298773);
                boolean zK2 = composer2.changed(function03);
                Object objU2 = composer2.rememberedValue();
                if (zK2 || objU2 == Composer.Companion.getEmpty()) {
                    objU2 = new ConnectionRetryCallback(function03, 0);
                    composer2.updateRememberedValue(objU2);
                }
                final Function0 function04 = (Function0) objU2;
                // The connection branch ignores the state's message and always shows this fixed
                // text.
                InstanceErrorMessage.render("It looks like there might be an issue with the internet connection. Please try again.", new ClickAction(function04), composer2, 54);
                composer2.endReplaceGroup();
            } else {
                // Any ordinal beyond 3 opens and closes an empty group, then calls
                // Unreachable.fail, returning null if that call returns.
                if (iOrdinal != 3) {
                    composer2.startReplaceGroup(785336893);
                    composer2.endReplaceGroup();
                    Unreachable.fail();
                    return null;
                }
                composer2.startReplaceGroup(-1423866261);
                // The default login text lists example hostnames to show the expected input form.
                final String str4 = str == null ? "We are unable to login to this instance. Please check that the provided hostname is correct.\n\n e.g. mastodon.social, flipboard.social, mstdn.social" : str;
                boolean zK3 = composer2.changed(function03);
                Object objU3 = composer2.rememberedValue();
                if (zK3 || objU3 == Composer.Companion.getEmpty()) {
                    objU3 = new LoginRetryCallback(function03, 0);
                    composer2.updateRememberedValue(objU3);
                }
                final Function0 function05 = (Function0) objU3;
                InstanceErrorMessage.render(str4, new ClickAction(function05), composer2, 6);
                composer2.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
