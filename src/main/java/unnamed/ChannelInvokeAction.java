/*
 * Composable restart lambda that holds every argument of one ComposableHelpers.renderHeaderBar
 * call. When Compose invokes it with a composer, it repeats that call with the stored values. The
 * fields are set once at construction and never changed, so each re-run renders with the same
 * inputs. The stored flags go through updateChangedFlags before being passed on, and mode is
 * forwarded unchanged as the last argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ChannelInvokeAction implements Function2 {
    public final Modifier scope;
    public final ValidSectionLinkParser dispatcher;
    public final StateHolder stateHolder;
    public final Function1 errorHandler;
    public final int retryCount;
    public final ScreenShape policy;
    public final long timeoutMillis;
    public final long delayMillis;
    public final long intervalMillis;
    public final boolean isEnabled;
    public final String tag;
    public final boolean isRetained;
    public final TextStyleSet callbackOne;
    public final ContentColorSet callbackTwo;
    public final int flags;
    public final int mode;

    public ChannelInvokeAction(Modifier scope, ValidSectionLinkParser dispatcher, StateHolder stateHolder, Function1 errorHandler, int retryCount, ScreenShape policy, long timeoutMillis, long delayMillis, long intervalMillis, boolean isEnabled, String tag, boolean isRetained, TextStyleSet callbackOne, ContentColorSet callbackTwo, int flags, int mode) {
        this.scope = scope;
        this.dispatcher = dispatcher;
        this.stateHolder = stateHolder;
        this.errorHandler = errorHandler;
        this.retryCount = retryCount;
        this.policy = policy;
        this.timeoutMillis = timeoutMillis;
        this.delayMillis = delayMillis;
        this.intervalMillis = intervalMillis;
        this.isEnabled = isEnabled;
        this.tag = tag;
        this.isRetained = isRetained;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit is ORed in before updateChangedFlags converts the stored mask for the new
        // call. For example, flags 6 becomes 7 before conversion.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ComposableHelpers.renderHeaderBar(this.scope, this.dispatcher, this.stateHolder, this.errorHandler, this.retryCount, this.policy, this.timeoutMillis, this.delayMillis, this.intervalMillis, this.isEnabled, this.tag, this.isRetained, this.callbackOne, this.callbackTwo, composer, changedFlags, this.mode);
        return Unit.INSTANCE;
    }
}
