/*
 * Two-argument function that casts its receiver to PropertyOwner and returns the value stored in
 * an EnumValueBox.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SecondaryValueExtractor implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object value) {
        PropertyOwner owner = (PropertyOwner) receiver;
        return ((EnumValueBox) value).value;
    }
}
