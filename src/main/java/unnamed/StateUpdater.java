/*
 * A per-frame callback for an animation. It copies the AnimatableValue's internal state into the
 * frame's state and clamps the current value to the bounds. If clamping changed the value, it
 * writes the clamped value back, calls onFrame, stops the animation, runs onFinished and marks it
 * ended. Otherwise it only calls onFrame.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.MutableState;

public final class StateUpdater implements Function1 {
	public final AnimationState $animationState;
	public final ToxicWarningState $hasAnimationEnded;
	public final Function1 $onFrame;
	public final AnimatableValue this_minus;

	public StateUpdater(AnimatableValue animatableValue, AnimationState animationState, Function1 onFrame, ToxicWarningState toxicWarningState) {
		this.this_minus = animatableValue;
		this.$animationState = animationState;
		this.$onFrame = onFrame;
		this.$hasAnimationEnded = toxicWarningState;
	}

	@Override
	public final Object invoke(Object object) {
		AnimationState3 animationState3 = (AnimationState3) object;
		AnimatableValue animatableValue = this.this_minus;
		AnimationState animationState = animatableValue.internalState;
		AnimationStateKt.syncAnimationState(animationState3, animationState);
		MutableState valueState = animationState3.valueState;
		Object current = valueState.getValue();
		Object clamped = AnimatableValue.clampToBounds(animatableValue, current);
		// With bounds 0 to 1, a value of 1.2 clamps to 1 and so differs from the current value,
		// which ends the animation; a value of 0.5 passes unchanged.
		boolean unchanged = Intrinsics.areEqual(clamped, valueState.getValue());
		Function1 onFrame = this.$onFrame;
		if (!unchanged) {
			AnimationState animationState2 = animatableValue.internalState;
			// The clamped value is written to the internal state and to the captured state, so
			// both agree before onFrame runs.
			animationState2.valueState.setValue(clamped);
			this.$animationState.valueState.setValue(clamped);
			if (onFrame != null) {
				onFrame.invoke((Object) animatableValue);
			}
			// onFrame sees the clamped value first; only then is the animation marked not running
			// and its onFinished callback run.
			animationState3.isRunningState.setValue(false);
			animationState3.onFinished.invoke();
			// Lets the caller tell that the animation ended by hitting a bound.
			this.$hasAnimationEnded.value = true;
		} else if (onFrame != null) {
			onFrame.invoke((Object) animatableValue);
		}
		return Unit.INSTANCE;
	}
}
