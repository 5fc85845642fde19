/*
 * Writes the captured long into a PreferenceEditor under PreferenceKeys.VALUE and returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SetLongValueAction implements Function1 {
    public final long value;

    public SetLongValueAction(long value) {
        this.value = value;
    }

    @Override  // Function1
    public final Object invoke(Object p0) {
        ((PreferenceEditor)p0).set(PreferenceKeys.VALUE, this.value);
        return null;
    }
}
