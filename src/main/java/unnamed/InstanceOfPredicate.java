/*
 * Shared predicate that returns true when the given descriptor's containing declaration is a
 * CapturedConstructor, and false otherwise. A null argument throws at getClass.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class InstanceOfPredicate implements Function1 {
    public static final InstanceOfPredicate INSTANCE = new InstanceOfPredicate();

    @Override
    public final Object invoke(Object obj) {
        AbstractDescriptor descriptor = (ModifierBase) obj;
        descriptor.getClass();
        return Boolean.valueOf(descriptor.getContainingDeclaration() instanceof CapturedConstructor);
    }
}
