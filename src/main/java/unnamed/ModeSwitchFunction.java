/*
 * Text-layout callback whose behaviour is chosen by an integer mode. The same MutableState field
 * and the loosely typed callback field serve both modes. Mode 0 treats the callback as a boolean
 * MutableState and shrinks a caption size held in state. Every other mode stores the
 * TextLayoutResult in state and forwards it to a Function1 callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextLayoutResult;

public final class ModeSwitchFunction implements Function1 {
    public final int mode;
    public final Object callback;
    public final MutableState state;

    public ModeSwitchFunction(MutableState state, Object callback, int mode) {
        this.mode = mode;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object it) {
        // Any mode other than 0 takes the default branch, so the type that callback must have
        // depends on mode.
        switch (this.mode) {
            case 0: {
                // Steps the caption size down while the text overflows; sets the flag once it fits or cannot shrink further.
                MutableState expandedState = (MutableState) this.callback;
                TextLayoutResult it2 = (TextLayoutResult) it;

                if (it2.getHasVisualOverflow()) {
                    AuthorCaptionView.CaptionSize sizeDown = ((AuthorCaptionView.CaptionSize) state.getValue())
                            .getSizeDown();
                    // When sizeDown equals the current size, no smaller size exists, so the flag
                    // is set instead of storing the same size again.
                    if (((AuthorCaptionView.CaptionSize) this.state.getValue()) == sizeDown) {
                        expandedState.setValue(Boolean.TRUE);
                    } else {
                        this.state.setValue(sizeDown);
                    }
                } else {
                    expandedState.setValue(Boolean.TRUE);
                }

                return Unit.INSTANCE;
            }
            default: {
                // Stores the layout result and forwards it to the optional callback.
                Function1 callback = (Function1) this.callback;
                TextLayoutResult it2 = (TextLayoutResult) it;

                this.state.setValue(it2);
                // A null callback is allowed; the result is still stored in state.
                if (callback != null)
                    callback.invoke(it2);

                return Unit.INSTANCE;
            }
        }
    }
}
