/*
 * A no-argument function whose behavior is picked by the kind code. Kind 0 launches a coroutine
 * for the commentary model of a toxic-warning view model, and kind 1 flips a Boolean held in a
 * value holder. Any other kind returns the consent library's result for the stored target.
 */
package unnamed;

import com.flipboard.data.models.Commentary;
import com.sourcepoint.cmplibrary.SpConsentLibMobileCore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchingThunk implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchingThunk(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CommentaryModel model = ((ToxicWarningViewModel) obj).getCommentaryModel();
                // The commentary is read before the launch, so the coroutine receives the value
                // current when invoke runs.
                Commentary commentary = model.commentary;
                CoroutineLauncher.launch(ScopeProvider.scopeOf(model), null, null, new CommentaryCoroutine(model, null, commentary), 3);
                return Unit.INSTANCE;
            case 1:
                ValueHolder mutableState = (ValueHolder) obj;
                // The holder must already contain a non-null Boolean, because unboxing null
                // throws.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            default:
                return SpConsentLibMobileCore.c((SpConsentLibMobileCore) obj);
        }
    }
}
