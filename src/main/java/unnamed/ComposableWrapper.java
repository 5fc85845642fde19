/*
 * Composable content block that receives a LayoutScope, a Composer and a changed-flags int. It
 * either builds the icon row around a new ComposableContent made from the shared state and
 * content, or lets the composer skip the group.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class ComposableWrapper implements Function3 {
    public final ComposeState state;
    public final Function0 content;

    public ComposableWrapper(ComposeState state, Function0 content) {
        this.state = state;
        this.content = content;
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object startRestartGroup) {
        LayoutScope scope = (LayoutScope) receiver;
        Composer composerField = (Composer) composer;
        int param = (Integer) startRestartGroup;

        int bitmask;

        scope.getClass();

        bitmask = param & 17;
        // Only bits 0 and 4 of the flags are examined: 16 or 18 mask to 16 and pass false, which
        // lets the composer skip, while 0 or 17 pass true and force execution.
        boolean rerun = (composerField.shouldExecute(bitmask != 16, param & 1));

        if (rerun) {
            ComposableContent composableBlock = new ComposableContent(state, content);
            ComposableLambda managedComposableLambda;
            managedComposableLambda = ComposableLambdaFactory.composableLambda(-217897491, composableBlock, composerField);

            MentionComponents.iconRow(managedComposableLambda, composerField, 6);
        } else {
            composerField.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
