/*
 * Yields the qualified name of a reflected class, or null for anonymous classes and for class ids
 * marked local.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NonAnonymousClassSupplier implements Function0 {
    public final ReflectedClass data;

    public NonAnonymousClassSupplier(ReflectedClass data) {
        this.data = data;
    }

    @Override
    public final java.lang.Object invoke() {
        ReflectedClass owner = this.data;
        // Checked first, so an anonymous class never reaches getClassId().
        if (owner.jClass.isAnonymousClass()) {
            return null;
        }
        ClassIdentity classId = owner.getClassId();
        return classId.local
            ? null : classId.asQualifiedName().name.value;
    }
}
