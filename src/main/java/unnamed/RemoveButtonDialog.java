/*
 * Composable body for a confirmation dialog tied to a ToxicWarningViewModel, showing a remove
 * action and a cancel action through AlertDialogs.show. The two click handlers are remembered in
 * the composition and rebuilt only when the view model changes, so recomposition keeps the same
 * callback instances.
 */
package unnamed;

import kotlin.Unit;
import flipboard.core.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;

public final class RemoveButtonDialog implements Function3 {
    public final ToxicWarningViewModel dialogState;

    public RemoveButtonDialog(ToxicWarningViewModel dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        DialogScope DialogScope = (DialogScope) o;
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        DialogScope.getClass();
        final ToxicWarningViewModel dialogState = this.dialogState;
        boolean changed = composer.changed(dialogState);
        Object onRemoveValue = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        // Rebuilds when the view model differs or the slot is still empty on first composition;
        // the two remembered slots are read in sequence, so the order of these blocks must stay
        // fixed.
        if (changed || onRemoveValue == empty) {
            onRemoveValue = new RemoveClickAction(dialogState, 1);
            composer.updateRememberedValue(onRemoveValue);
        }
        Function0 onRemove = (Function0) onRemoveValue;
        String removeLabel = ActivityLookup.getString(composer, R.string.remove_button);
        boolean changed1 = composer.changed(dialogState);
        Object onCancelValue = composer.rememberedValue();
        if (changed1 || onCancelValue == empty) {
            onCancelValue = new CancelClickAction(dialogState, 0);
            composer.updateRememberedValue(onCancelValue);
        }
        AlertDialogs.show(onRemove, removeLabel, (Function0) onCancelValue, null, ActivityLookup.getString(composer, R.string.cancel_button), null, ComposeLambdas.composableLambda9, ComposeLambdas.composableLambda10, 0L, 0L, null, false, false, composer, 14155776, 16168);
        return Unit.INSTANCE;
    }
}
