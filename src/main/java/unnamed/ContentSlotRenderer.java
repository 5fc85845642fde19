package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

/**
 * Renders the account confirmation step with the stored navigation, route and slot lambdas.
 */
public final class ContentSlotRenderer implements TwoArgFunction {
    public final NavigationController navController;
    public final String routeName;
    public final OneArgFunction actions;
    public final NoArgFunction header;
    public final NoArgFunction body;
    public final NoArgFunction footer;
    public final NoArgFunction fab;

    public ContentSlotRenderer(NavigationController navController, String routeName, OneArgFunction actions,
                               NoArgFunction header, NoArgFunction body, NoArgFunction footer, NoArgFunction fab,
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
        MastodonOnboardingScreens.AccountConfirmationStep(this.navController, this.routeName,
                this.actions, this.header, this.body, this.footer, this.fab, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return UnitValue.INSTANCE;
    }
}
