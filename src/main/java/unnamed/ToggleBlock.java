/*
 * Adapts a two-argument callback, taking a content item and a boolean, into a call to a
 * three-argument block with the holder's interaction source prepended.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ToggleBlock implements Function2 {
    public final Function3 block;
    public final InteractionHolder state;

    public ToggleBlock(Function3 block, InteractionHolder state) {
        this.block = block;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ContentItem $this$composed = (ContentItem) p1;
        boolean value = ((Boolean) p2).booleanValue();
        $this$composed.getClass();
        // Read on every call rather than captured, so the block always receives the holder's
        // current interaction source.
        InteractionState mutableInteractionSource = this.state.interactionSource;
        this.block.invoke(mutableInteractionSource, $this$composed, Boolean.valueOf(value));
        return Unit.INSTANCE;
    }
}
