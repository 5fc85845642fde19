/*
 * Function1 with three behaviors picked by ordinal, each casting the captured object to a
 * different type: 0 visits the children of a FocusRequester, 1 builds the preference migrations
 * for a DataStore from a Context, and any other value places a Placeable at the origin.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import java.util.LinkedHashSet;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.Placeable;
import kotlin.collections.CollectionsKt;

public final class MultiTaskFunction implements Function1 {
    /**
     * Must match the type of problem, since each branch of invoke casts it differently.
     */
    public final int ordinal;
    public final Object problem;

    public MultiTaskFunction(Object obj,int ordinal) {
        this.ordinal=ordinal;
        this.problem = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        int ordinal = this.ordinal;
        Object problem = this.problem;
        switch(ordinal) {
            case 0: {
                FocusRequester focusRequester = (FocusRequester)problem;
                FocusRequester.visitChildren(focusRequester);
                return Unit.INSTANCE;
            }
            case 1: {
                DataStoreSpec spec = (DataStoreSpec)problem;
                Context context = (Context)p0;
                String name = spec.name;
                LinkedHashSet sourceKeys = SourceKeys.ALL;
                ShouldRunMigration shouldRun = new ShouldRunMigration(sourceKeys, null);
                MigrationStep migrationStep = new MigrationStep(3, null);
                LinkedHashSet targetKeys = TargetKeys.ALL;
                // The migration list has one entry, built for the store named in the spec.
                return CollectionsKt.listOf(new PreferencesMigration<>(context, name, targetKeys, shouldRun, migrationStep));
            }
            default: {
                Placeable placeable = (Placeable)problem;
                // Offset (0, 0) puts the placeable at its parent layout's origin.
                Placeable.PlacementScope.place(((Placeable.PlacementScope)p0), placeable, 0, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
