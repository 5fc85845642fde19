/*
 * Builds a composed modifier for a selection manager by remembering one size state and two
 * lambdas, and passing the lambdas as a MagnifierSpec to composed(). The state starts as
 * SizeValue(0L), and both lambdas are given the same instance. The manager-based lambda is rebuilt
 * only when the manager instance changes, and the density-based lambda only when density changes.
 * The three rememberedValue calls run in the same order on every composition, because Compose
 * matches remembered slots by call position. Reordering them or making one conditional would hand
 * back the wrong slot's value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.functions.Function3;

public final class CompositionFunction implements Function3 {

    public final SelectionManager selectionManager;

    public CompositionFunction(SelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifierComposed = (Modifier) obj;
        Composer composer = (Composer) obj2;
        // This group must stay balanced by the endReplaceableGroup before the return, and its key
        // must stay constant across compositions.
        composer.startReplaceableGroup(1980580247);
        Density density = (Density) composer.consume(CompositionLocals.localDensity);
        Object sizeValue = composer.rememberedValue();
        Composer.Companion.Empty empty = Composer.Companion.EMPTY;
        // EMPTY appears only on the first composition, so the mutable state is created once and
        // kept afterwards.
        if (sizeValue == empty) {
            sizeValue = FlowKt.mutableStateOf(new SizeValue(0L));
            composer.updateRememberedValue(sizeValue);
        }
        MutableState mutableState = (MutableState) sizeValue;
        SelectionManager manager = this.selectionManager;
        boolean managerChanged = composer.changedInstance(manager);
        Object positionSource = composer.rememberedValue();
        // changedInstance compares by identity, so handing in a different manager object rebuilds
        // the lambda and it never keeps the old manager.
        if (managerChanged || positionSource == empty) {
            positionSource = new SelectionStateLambda(1, manager, mutableState);
            composer.updateRememberedValue(positionSource);
        }
        Function0 function0 = (Function0) positionSource;
        boolean densityChanged = composer.changed(density);
        Object sizeUpdater = composer.rememberedValue();
        // The density is captured in the lambda, so it must be recreated when density changes, for
        // example after a configuration change.
        if (densityChanged || sizeUpdater == empty) {
            sizeUpdater = new CompositionUtils2(1, density, mutableState);
            composer.updateRememberedValue(sizeUpdater);
        }
        Function1 function1 = (Function1) sizeUpdater;
        OffsetSpec offsetSpec = Constants.UNSET_OFFSET;
        // Because both lambdas are remembered, the MagnifierSpec gets the same instances across
        // recompositions until the manager or density changes.
        Modifier result = RememberUtilsKt.composed(modifierComposed, InspectableValues.NO_INFO, new MagnifierSpec(function0, function1));
        composer.endReplaceableGroup();
        return result;
    }
}
