/*
 * Two-argument lambda that serves three uses chosen by type, casting first, second and both
 * arguments differently for each. Type 0 and any value other than 1 are composable bodies that
 * take a Composer and change flags; they render a themed login content or an enabled container.
 * Type 1 renders a list item under size constraints and returns the renderer's result.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchLambda implements Function2 {
    public final int type;
    public final Object first;
    public final Object second;

    public SwitchLambda(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0: {
                ServiceFragment serviceFragment = (ServiceFragment) first;
                ContinueCallback continueCallback = (ContinueCallback) second;
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                // Passes whether the low two bits of flags differ from 2, together with bit 0.
                // Example: flags 2 gives false and 0, and flags 3 gives true and 1. When
                // shouldExecute refuses, the group is skipped and nothing is rendered.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    ThemeWrapper.render(null, null, ComposableLambdaFactory.create(-858115335, new PixelfedLoginContent(serviceFragment, continueCallback), composer), composer, 384, 3);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ListItem item = (ListItem) first;
                ListRenderer renderer = (ListRenderer) second;
                ListResolver resolver = (ListResolver) obj;
                SizeConstraints constraints = (SizeConstraints) obj2;
                // The scope pairs the item with the resolver passed as the first argument, and
                // constraints.value is handed on unchanged.
                return renderer.render(new ListItemScope(item, resolver), constraints.value);
            }
            default: {
                String text = (String) first;
                Function0 onClick = (Function0) second;
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // The container is enabled only when text is not empty, and onClick reaches
                    // its content through ClickContent.
                    EnabledContainer.render(text.length() > 0, null, null, null, null, ComposableLambdaFactory.create(1193721001, new ClickContent(onClick), composer), composer, 1572864);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
