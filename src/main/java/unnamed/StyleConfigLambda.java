/*
 * Configures a keyframe builder for a 1332 ms animation: a keyframe at 0 at 666 ms with
 * ProgressIndicators.defaultSpec easing, and one at 290 at the end.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StyleConfigLambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        KeyframeAnimation.Builder builder = (KeyframeAnimation.Builder) obj;
        builder.durationMillis = 1332;
        builder.at(0.0f, 666).easing = ProgressIndicators.defaultSpec;
        // Reads durationMillis after it was set, so this keyframe lands at 1332 ms, twice the 666
        // of the first.
        builder.at(290.0f, builder.durationMillis);
        return Unit.INSTANCE;
    }
}
