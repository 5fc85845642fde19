/*
 * A Compose restart lambda that captures every argument of the account confirmation step. When
 * invoked with a composer, it calls that step again with the same navigation controller, route
 * name, actions callback and four slot suppliers.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ContentSlotRenderer implements Function2 {
    public final NavigationController navController;
    public final String routeName;
    public final Function1 actions;
    public final Function0 header;
    public final Function0 body;
    public final Function0 footer;
    public final Function0 fab;

    /**
     * The trailing int is not stored.
     */
    public ContentSlotRenderer(NavigationController navController, String routeName, Function1 actions,
                               Function0 header, Function0 body, Function0 footer, Function0 fab,
                               int i) {
        this.navController = navController;
        this.routeName = routeName;
        this.actions = actions;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.fab = fab;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        // The incoming changed argument is ignored, and updateChangedFlags(1) supplies fresh flags
        // for the re-run; Unit is the Function2 result.
        MastodonOnboardingScreens.AccountConfirmationStep(this.navController, this.routeName,
                this.actions, this.header, this.body, this.footer, this.fab, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
