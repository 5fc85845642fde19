/*
 * Kotlin property reference with two receivers whose invoke calls the reflected getter;
 * getReflected lazily resolves the property through computeReflected, which asks
 * Reflection.property2 for it.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty2;

public abstract class ReflectedFunction2 extends PropertyReference2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments go to the getter as its two receivers.
        return this.getGetter().call(obj, obj2);
    }

    @Override
    public final KProperty2.Getter getGetter() {
        return ((KProperty2) getReflected()).getGetter();
    }

    @Override
    public final KCallable computeReflected() {
        return Reflection.property2(this);
    }

    public ReflectedFunction2(Object receiver, Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
