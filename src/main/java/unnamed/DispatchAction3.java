/*
 * Single-argument function with two variants. Variant 0 passes a non-null string to the stored
 * preference's F method. Any other variant records the stored PaddingValues in an InspectorInfo's
 * properties under "paddingValues".
 */
package unnamed;

import kotlin.Unit;
import androidx.preference.Preference;
import kotlin.jvm.functions.Function1;

public final class DispatchAction3 implements Function1 {

    public final int variant;
    public final Object target;

    public DispatchAction3(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Unit unit = Unit.INSTANCE;
                Preference preference = (Preference) obj2;
                ((String) obj).getClass();
                preference.F((String) obj);
                return unit;
            default:
                PaddingValues paddingValues = (PaddingValues) obj2;
                InspectorInfo info = (InspectorInfo) obj;
                Unit unit2 = Unit.INSTANCE;
                info.getClass();
                // The value comes first and the property name second.
                info.properties.set(paddingValues, "paddingValues");
                return unit2;
        }
    }
}
