/*
 * Function with two behaviours chosen by kind. Kind 0 disables an item state listener when an item
 * event arrives. Any other kind applies a scroll delta to an integer offset clamped between zero
 * and a maximum.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrollStateAction implements Function1 {
    public final int kind;
    public final Object state;

    public ScrollStateAction(Object obj, int i) {
        this.kind = i;
        this.state = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object state = this.state;
        switch (kind) {
            case 0:
                ItemStateListener itemStateListener = (ItemStateListener) state;
                ((ItemEvent) obj).getClass();
                itemStateListener.setEnabled(false);
                return Unit.INSTANCE;
            default:
                ScrollDeltaHandler handler = (ScrollDeltaHandler) state;
                float delta = ((Float) obj).floatValue();
                IntState offsetState = handler.offsetState;
                // The remainder from the previous call is added, so sub-pixel deltas accumulate.
                // For example, offset 10, delta 0.4 and remainder 0.3 give a target of 10.7 and
                // consumed 0.7, which rounds to 1, so the offset becomes 11 and the remainder
                // -0.3.
                float target = offsetState.getIntValue() + delta + handler.remainder;
                float clamped = RangeUtils.coerceIn(target, 0.0f, handler.maxState.getFloatValue());
                boolean withinBounds = target == clamped;
                float consumed = clamped - offsetState.getIntValue();
                int rounded = (int) Math.round(consumed);
                offsetState.setIntValue(offsetState.getIntValue() + rounded);
                handler.remainder = consumed - rounded;
                // Within bounds the whole delta is reported as consumed; when clamped, only the
                // distance actually moved is reported.
                return !withinBounds ? Float.valueOf(consumed) : Float.valueOf(delta);
        }
    }
}
