/*
 * Callback that stores a received list into the captured MutableState, so readers of that state
 * recompose with the new comments. With a null state it does nothing and still returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ListValueSetter implements Function1 {
    public final MutableState $inputCommentsListConfig;

    public ListValueSetter(MutableState state) {
        this.$inputCommentsListConfig = state;
    }

    @Override
    public final Object invoke(Object list) {
        List comments = (List) list;
        if (this.$inputCommentsListConfig != null) {
            this.$inputCommentsListConfig.setValue(comments);
        }
        return Unit.INSTANCE;
    }
}
