/*
 * Content lambda that takes a slot function, a Composer and changed flags. It renders the
 * TitleState's title text through ItemRenderer with the captured options, or skips the group when
 * the flags allow it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;

public final class ComposeContentLambda2 implements Function3 {
    public final boolean expanded;
    public final TitleState state;
    public final boolean selected;
    public final ScreenModifier scrollState;
    public final SyncSource shape;
    public final Function2 onChange;
    public final Shape colors;
    public final ComposableSlot content;

    public ComposeContentLambda2(TitleState state, boolean expanded, boolean selected, ScreenModifier scrollState, SyncSource shape, Function2 onChange, Shape colors, ComposableSlot content) {
        this.state = state;
        this.expanded = expanded;
        this.selected = selected;
        this.scrollState = scrollState;
        this.shape = shape;
        this.onChange = onChange;
        this.colors = colors;
        this.content = content;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Function2 slot = (Function2) first;
        Composer composer = (Composer) second;
        int changedFlags = (Integer) third;
        // When the slot's two flag bits say nothing yet, the Composer is asked whether the slot
        // changed: 4 records "changed" and 2 records "same".
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.changed(slot) ? 4 : 2;
        }
        // Mask 0x13 keeps bits 0, 1 and 4, and the first argument is false only when exactly 18
        // remains. For example, 2|16 = 18 gives false, while 4|16 = 20 masks to 16 and gives true.
        // Bit 0 is passed on separately.
        if (composer.shouldExecute((changedFlags & 0x13) != 18, changedFlags & 1)) {
            String title = this.state.content.text;
            // Shifting left by 3 and masking with 0x70 moves the slot's flags into bits 4-6, the
            // place for the renderer's second parameter. For example, 20 << 3 = 160, and 160 &
            // 0x70 = 32.
            ItemRenderer.INSTANCE.render(title, slot, this.expanded, this.selected, this.scrollState, this.shape, this.onChange, null, null, this.colors, this.content, null, composer, changedFlags << 3 & 0x70);
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
