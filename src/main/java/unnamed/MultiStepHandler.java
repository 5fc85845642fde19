/*
 * Two-argument function with two behaviours chosen by kind. Kind 0 treats state as a gesture node
 * and routes the second argument by its runtime type. Any other kind aligns a packed size
 * horizontally and returns a packed offset, ignoring the direction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MultiStepHandler implements Function2 {
    public final int kind;
    public final Object state;

    public MultiStepHandler(Object object, int n) {
        this.kind = n;
        this.state = object;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int n2 = this.kind;
        Object object = this.state;
        switch (n2) {
            default: {
                AlignmentRules.Horizontal alignment = (AlignmentRules.Horizontal)object;
                PackedSize size = (PackedSize)first;
                Direction direction = (Direction)second;
                // Passes 0 and the low 32 bits of the packed size to align, then keeps only the
                // low 32 bits of its result.
                long l = alignment.align(0, (int)(size.packed & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
                return new PackedOffset(l);
            }
            case 0: 
        }
        GestureNode node = (GestureNode)object;
        if (second instanceof GestureOutput) {
            GestureOutput output = (GestureOutput)second;
            Callback<GestureOutput> callback = node.pendingOutputs;
            // The callback is created on the first output and stored on the node, so later outputs
            // reuse it.
            if (callback == null) {
                callback = EmptyFlows.newEmpty();
                node.pendingOutputs = callback;
            }
            callback.accept(output);
            node.eventBus.post(output);
        }
        // The three type checks are independent, so a value matching several types runs each
        // matching branch; other types are ignored.
        if (second instanceof GestureEvent) {
            node.onEvent((GestureEvent)second);
        }
        if (second instanceof ScopeUpdate) {
            ((ScopeUpdate)second).run();
        }
        return Unit.INSTANCE;
    }
}
