/*
 * Frame callback that advances an animation by one step. Each call takes a frame time and passes
 * it to stepAnimation along with the stored rate, animation, state and callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.animation.core.Animation;

public final class PlayerSeekAction implements Function1 {
    public final MutableHolder holder;
    public final float rate;
    public final Animation clock;
    public final AnimationState renderer;
    public final Function1 callback;

    public PlayerSeekAction(MutableHolder holder, float rate, Animation clock, AnimationState renderer, Function1 callback) {
        this.holder = holder;
        this.rate = rate;
        this.clock = clock;
        this.renderer = renderer;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object passInputs) {
        // The argument must be a Long frame time.
        long frameTime = (Long) passInputs;
        // The holder is read on each call, so a value replaced between frames is picked up. It
        // must be an AnimationState3.
        Object value = this.holder.value;
        AnimationCoroutinesKt.stepAnimation((AnimationState3) value, frameTime, this.rate, this.clock, this.renderer, this.callback);
        return Unit.INSTANCE;
    }
}
