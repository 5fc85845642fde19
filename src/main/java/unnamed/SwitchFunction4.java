/*
 * Composable lambda that runs one of three bodies chosen by caseIndex; each takes a Composer and a
 * boxed Integer of changed flags. Case 0 wraps the delegate function in ComponentsKt.Surface, case
 * 1 renders a NavigationHelper, and any other index shows FeedTuningComponents.ErrorContent with
 * the delegate as a Function0. The delegate's runtime type must match its case, or the cast throws
 * ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class SwitchFunction4 implements Function2 {
    /**
     * This constructor always selects case 0, so the function given must be a Function2.
     */
    public SwitchFunction4(Function2 function) {
        this.caseIndex = 0;
        this.delegate = function;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int caseIndex = this.caseIndex;
        Object delegate = this.delegate;
        switch (caseIndex) {
            case 0: {
                Function2 function = (Function2)delegate;
                Composer composer = (Composer)first;
                int overriddenChanged = ((Integer)second).intValue();
                // The first argument tells whether the low two flag bits differ from 2, and bit 0
                // is passed as well; for flags 2, (2 & 3) != 2 is false. When shouldExecute
                // returns false, the group's earlier output is kept.
                if (composer.shouldExecute((overriddenChanged & 3) != 2, 1 & overriddenChanged)) {
                    ComponentsKt.Surface(((TextStyles)composer.consume(ThemeKt.DEFAULT_SPACING)).body, function, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                NavigationHelper navigationHelper = (NavigationHelper)delegate;
                Composer composer = (Composer)first;
                ((Integer)second).intValue();
                // The incoming flags are only unboxed; the nested call receives
                // updateChangedFlags(1) instead.
                navigationHelper.render(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                Function0 function0 = (Function0)delegate;
                Composer composer = (Composer)first;
                ((Integer)second).intValue();
                FeedTuningComponents.ErrorContent(function0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The second argument picks the case; the first int is not stored.
     */
    public SwitchFunction4(int n, int caseIndex, Object object) {
        this.caseIndex = caseIndex;
        this.delegate = object;
    }

    public final Object delegate;
    // selects which body invoke runs
    public final int caseIndex;
}
