/*
 * Compose lambda that renders the given content with a content color derived from durationMs,
 * skipping the group when the composer allows it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class OverlayRenderer implements Function2 {

    public final long durationMs;
    public final Float alpha;

    public final Function2 content;

    public OverlayRenderer(long durationMs, Function2 content, Float alpha) {
        this.durationMs = durationMs;
        this.alpha = alpha;
        this.content = content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        final int flags = (Integer)o2;
        // The first argument is false only when the low two flag bits equal 2, so flags 2 may skip
        // while 0 or 3 always runs.
        if (composer.shouldExecute((flags & 0x3) != 0x2, flags & 0x1)) {
            final long durationMs = this.durationMs;
            // Provides ContentColorProvider.LOCAL with ColorLongs built from durationMs around the
            // remembered ColoredContent, which wraps the content and alpha.
            LocalProviders.provide(ContentColorProvider.LOCAL.provides(new ColorLongs(durationMs)), LambdaCache.remember(-1624601445, new ColoredContent(durationMs, this.content, this.alpha), composer), composer, 56);
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
