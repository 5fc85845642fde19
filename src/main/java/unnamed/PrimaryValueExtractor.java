/*
 * Two-argument function that casts its receiver to PropertyOwner and returns field a of the jb5
 * value.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class PrimaryValueExtractor implements Function2 {
    @Override
    public final Object invoke(Object receiver, Object value) {
        PropertyOwner owner = (PropertyOwner) receiver;
        return ((jb5) value).a;
    }
}
