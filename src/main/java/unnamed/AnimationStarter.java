/*
 * Builds and starts an animation when called with a start time. It reads the clock source's
 * converter and current value, wraps the vector converter state in an AnimationCallback, and
 * creates an AnimationScope, passing the start time in two argument positions. It then runs the
 * first frame through AnimationFrames.doFrame with the start offset and finish callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationStarter implements Function1 {
    public final LoadState host;
    public final Object initialValue;
    public final AnimationSource clock;
    public final FloatList easing;
    public final AnimationState vectorConverter;
    public final float startOffset;
    public final Function1 onFinish;

    public AnimationStarter(LoadState host, Object initialValue, AnimationSource clock, FloatList floatList, AnimationState vectorConverter, float f, Function1 onFinish) {
        this.host = host;
        this.initialValue = initialValue;
        this.clock = clock;
        this.easing = floatList;
        this.vectorConverter = vectorConverter;
        this.startOffset = f;
        this.onFinish = onFinish;
    }

    @Override
    public final Object invoke(Object p0) {
        long startTime = ((Long) p0).longValue();
        AnimationSource source = this.clock;
        TypeConverter timeSource = source.getConverter();
        Object currentValue = source.getValue();
        AnimationState animationState = this.vectorConverter;
        AnimationCallback animation = new AnimationCallback(animationState, 1);
        AnimationScope scope = new AnimationScope(this.initialValue, timeSource, this.easing, startTime, currentValue, startTime, animation);
        AnimationFrames.doFrame(scope, startTime, this.startOffset, source, animationState, this.onFinish);
        // The scope is published to the host only after doFrame returns, so a reader of host.value
        // never sees a scope whose first frame has not run.
        this.host.value = scope;
        return Unit.INSTANCE;
    }
}
