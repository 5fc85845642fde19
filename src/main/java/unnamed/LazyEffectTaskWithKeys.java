/*
 * Replays a ScreenLayout.Screen call with fifteen captured arguments. invoke takes the Composer as
 * its first argument and ignores the second. It reads each captured field into a local, calls
 * Screen with them plus the two adjusted flag words, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;

public final class LazyEffectTaskWithKeys implements Function2 {
    public final ScreenState scope;
    public final String tag;
    public final Function2 source;
    public final ScreenModifier config;
    public final Function2 onStart;
    public final Function2 onStop;
    public final Function2 onError;
    public final Function2 onCancel;
    public final boolean enabled;
    public final boolean retainState;
    public final SyncSource syncSource;
    public final Insets2 options;
    public final Shape callbackHolder;
    public final LifecycleConfig lifecycle;
    public final Function2 fallback;
    /**
     * Changed-flag words of the captured call; both are rewritten before the replay.
     */
    public final int flagsA;
    public final int flagsB;

    public LazyEffectTaskWithKeys(ScreenState scope, String tag, Function2 source, ScreenModifier config, Function2 onStart, Function2 onStop, Function2 onError, Function2 onCancel, boolean enabled, boolean retainState, SyncSource syncSource, Insets2 options, Shape callbackHolder, LifecycleConfig lifecycle, Function2 fallback, int flagsA, int flagsB) {
        this.scope = scope;
        this.tag = tag;
        this.source = source;
        this.config = config;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onError = onError;
        this.onCancel = onCancel;
        this.enabled = enabled;
        this.retainState = retainState;
        this.syncSource = syncSource;
        this.options = options;
        this.callbackHolder = callbackHolder;
        this.lifecycle = lifecycle;
        this.fallback = fallback;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object target, Object arg) {
        Composer composer = (Composer) target;
        ScreenState rcc2 = this.scope;
        String str = this.tag;
        Function2 coil = this.source;
        ScreenModifier coil3 = this.config;
        Function2 top = this.onStart;
        Function2 bottom = this.onStop;
        Function2 error = this.onError;
        // Bit 0 is forced on in the first word only, and the word then goes through
        // updateChangedFlags.
        int updatedFlagsA = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        boolean flag2 = this.enabled;
        boolean flag4 = this.retainState;
        SyncSource syncSource2 = this.syncSource;
        Insets2 insets2 = this.options;
        Shape callback = this.callbackHolder;
        LifecycleConfig lifecycle4 = this.lifecycle;
        Function2 nav = this.fallback;
        // The second word goes through updateChangedFlags without bit 0 being set.
        int updatedFlagsB = RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        // Six arguments share the Function2 type, so swapping any two still compiles but feeds
        // Screen the wrong function. The order here must follow Screen's parameter list.
        ScreenLayout.Screen(rcc2, str, coil, coil3, top, bottom, error, this.onCancel, flag2, flag4, syncSource2, insets2, callback, lifecycle4, nav, composer, updatedFlagsA, updatedFlagsB);
        return Unit.INSTANCE;
    }
}
