/*
 * Replays a ButtonLayout.Button call. Every argument is captured at construction. invoke takes the
 * Composer as its first argument, calls Button again with the captured values and returns Unit.
 * The second argument of invoke is ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class LazyEffectTask implements Function2 {
    public final Function0 content;
    public final Modifier modifier;
    public final boolean enabled;
    public final EmptyHolder2 holder;
    public final Shape shape;
    public final BorderStroke border;
    public final ButtonColors colors;
    public final Insets2 contentPadding;
    public final CoroutineScopeHolder scopeHolder;
    /**
     * flagsA and flagsB are the two changed-flag words of the captured call. Only flagsA is
     * altered on replay.
     */
    public final int flagsA;
    public final int flagsB;

    public LazyEffectTask(Function0 content, Modifier modifier, boolean enabled, EmptyHolder2 holder, Shape shape, BorderStroke border, ButtonColors colors, Insets2 contentPadding, CoroutineScopeHolder scopeHolder, int flagsA, int flagsB) {
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.holder = holder;
        this.shape = shape;
        this.border = border;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.scopeHolder = scopeHolder;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object target, Object arg) {
        Composer composer = (Composer) target;
        // flagsA gets bit 0 set and then goes through updateChangedFlags, while flagsB is passed
        // unchanged. The arguments must stay in Button's parameter order.
        ButtonLayout.Button(this.content, this.modifier, this.enabled, this.holder, this.shape, this.border, this.colors, this.contentPadding, this.scopeHolder, composer, RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1), this.flagsB);
        return Unit.INSTANCE;
    }
}
