/*
 * Three-argument Compose lambda that renders MentionComponents.iconRow with a composable built
 * around the captured content wrapped in IconRowContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class ComposeLambdaInvoker2 implements Function3 {

    public final ComposableContent content;

    public ComposeLambdaInvoker2(ComposableContent content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentScope scope = (ContentScope) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        scope.getClass();
        // When the composer says this group must run, the row is emitted; otherwise skipToGroupEnd
        // keeps the group's previous output.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            MentionComponents.iconRow(ComposableLambdaFactory.create(-556400661, new IconRowContent(content), composer), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
