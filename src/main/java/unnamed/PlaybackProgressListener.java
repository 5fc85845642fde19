/*
 * Handles a tap on laid-out text. It maps the tap offset to a character position. If that position
 * lies before the current limit, it reports the position through the click callback. Otherwise it
 * calls the overflow callback or, when there is none, flips the expanded flag. Every path returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class PlaybackProgressListener implements Function1 {

    public final MutableState layoutState;

    public final Function1 onOffsetClick;

    public final Function0 onOverflowClick;

    public final MutableState offsetLimitState;

    public final MutableState expandedState;

    public PlaybackProgressListener(MutableState layoutState, Function1 onOffsetClick, Function0 onOverflowClick, MutableState offsetLimitState, MutableState expandedState) {
        this.layoutState = layoutState;
        this.onOffsetClick = onOffsetClick;
        this.onOverflowClick = onOverflowClick;
        this.offsetLimitState = offsetLimitState;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke(Object obj) {
        ItemEvent itemEvent = (ItemEvent) obj;
        TextLayout value = (TextLayout) this.layoutState.getValue();
        // With no layout stored yet there is nothing to map the tap onto, so the tap is ignored.
        if (value != null) {
            long offset = itemEvent.offset;
            int position = value.paragraphs.offsetForPosition(offset);
            // Example: with a limit of 120, position 80 goes to the click callback, while position
            // 120 or more counts as overflow.
            if (position < ((Number) this.offsetLimitState.getValue()).intValue()) {
                Function1 onOffsetClick = this.onOffsetClick;
                // A missing click callback makes a tap before the limit a no-op.
                if (onOffsetClick != null) {
                    onOffsetClick.invoke(position);
                }
            } else {
                Function0 onOverflowClick = this.onOverflowClick;
                if (onOverflowClick != null) {
                    onOverflowClick.invoke();
                } else {
                    MutableState expandedState = this.expandedState;
                    expandedState.setValue(!(Boolean) expandedState.getValue());
                }
            }
        }
        return Unit.INSTANCE;
    }
}
