/*
 * Holds the arguments of one MentionComponents.actionIcons call so the Compose runtime can repeat
 * that call later through a two-argument function. Each invoke casts the first argument to
 * Composer and checks that the Integer second argument is not null, without using its value. It
 * then calls actionIcons again with the stored header, footer, icon, divider and enabled values,
 * and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ArgsInvoker implements Function2 {
    public final boolean $divider;
    public final ComposableContent $endIcon;
    public final boolean $enabled;
    public final ComposableContent $footer;
    public final boolean $footerDivider;
    public final ComposableContent $header;
    public final boolean $headerDivider;
    public final ComposableContent $startIcon;
    /**
     * Changed flags from the first call; invoke sets their lowest bit before passing them through
     * updateChangedFlags.
     */
    public final int $$changed;

    public ArgsInvoker(boolean headerDivider, boolean footerDivider, boolean divider, boolean enabled, ComposableContent header, ComposableContent footer, ComposableContent startIcon, ComposableContent endIcon, int changed) {
        this.$headerDivider = headerDivider;
        this.$footerDivider = footerDivider;
        this.$divider = divider;
        this.$enabled = enabled;
        this.$header = header;
        this.$footer = footer;
        this.$startIcon = startIcon;
        this.$endIcon = endIcon;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        Integer arg = (Integer) arg2;
        arg.getClass();
        // The stored flags are passed rather than the Integer argument, so every repeat sees the
        // same flags.
        MentionComponents.actionIcons(this.$headerDivider, this.$footerDivider, this.$divider, this.$enabled, this.$header, this.$footer, this.$startIcon, this.$endIcon, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
