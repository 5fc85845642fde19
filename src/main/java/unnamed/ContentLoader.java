/*
 * Two-argument function that, when invoked with a RenderScope and an Integer, calls
 * TextBasic.render with the sixteen values captured at construction plus that scope. The second
 * argument is only cast and checked through getClass, and its value is not used. Before being
 * passed on, mode and count each go through RecomposeScopeImplKt.updateChangedFlags, mode with its
 * lowest bit set first, so a mode of 4 is sent as updateChangedFlags(5). Every invocation
 * therefore repeats the same render call, differing only in the scope, and returns Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ContentLoader implements Function2 {

    public ContentLoader(String tag, ViewModifier request, long startTime, long endTime, FontSpec strategy, long delayMillis,
                         DismissState listener, long retryDelay, int maxRetries, boolean enabled, int flags, int width,
                         ScreenShape config, int mode, int count, int limit) {
        this.tag = tag;
        this.request = request;
        this.startTime = startTime;
        this.endTime = endTime;
        this.strategy = strategy;
        this.delayMillis = delayMillis;
        this.listener = listener;
        this.retryDelay = retryDelay;
        this.maxRetries = maxRetries;
        this.enabled = enabled;
        this.flags = flags;
        this.width = width;
        this.config = config;
        this.mode = mode;
        this.count = count;
        this.limit = limit;
    }

    @Override
    public final Object invoke(final Object scope, final Object changed) {
        RenderScope renderScope = (RenderScope) scope;
        ((Integer) changed).getClass();
        TextBasic.render(this.tag, this.request, this.startTime, this.endTime, this.strategy, this.delayMillis,
                this.listener, this.retryDelay, this.maxRetries, this.enabled, this.flags, this.width,
                this.config, renderScope, RecomposeScopeImplKt.updateChangedFlags(this.mode | 1), RecomposeScopeImplKt.updateChangedFlags(this.count), this.limit);
        return Unit.INSTANCE;
    }

    public final String tag;
    public final ViewModifier request;
    public final long startTime, endTime;
    public final FontSpec strategy;
    public final long delayMillis;
    public final DismissState listener;
    public final long retryDelay;
    public final int maxRetries;
    public final boolean enabled;
    public final int flags;
    public final int width;
    public final ScreenShape config;
    public final int mode, count, limit;
}
