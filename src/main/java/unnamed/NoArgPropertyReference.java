/*
 * Base for Kotlin references to properties read with no arguments. invoke reads the property
 * through get, computeReflected resolves it via Reflection.property0, and getGetter delegates to
 * the reflected KProperty0.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty0;

public abstract class NoArgPropertyReference extends PropertyReference0 {
    @Override
    public final KCallable computeReflected() {
        return Reflection.property0(this);
    }

    @Override
    public final Object invoke() {
        return get();
    }

    public NoArgPropertyReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public final KProperty0.Getter getGetter() {
        // The cast relies on computeReflected having produced a KProperty0.
        return ((KProperty0) getReflected()).getGetter();
    }
}
