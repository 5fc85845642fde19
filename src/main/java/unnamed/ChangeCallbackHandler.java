/*
 * One-argument callback whose behaviour depends on kind. Kind 0 treats the target as a comments
 * view model and marks the passed comment as selected. Any other kind runs the target as a
 * no-argument function and ignores the argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.flipboard.data.models.Commentary;

public final class ChangeCallbackHandler implements Function1 {
    public final int kind;
    public final Object target;

    public ChangeCallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                CommentsViewModel viewModel = (CommentsViewModel) target;
                // The selected comment is set before the options are shown, so any observer of
                // optionsVisible already sees the new selection. A non-Commentary argument throws
                // ClassCastException here.
                viewModel.selectedComment.setValue((Commentary) value);
                viewModel.optionsVisible.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) target;
                Object ignored = value;
                callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
