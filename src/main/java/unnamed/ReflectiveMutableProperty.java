/*
 * Mutable Kotlin property reference with no bound receiver: get and set take the target object
 * explicitly and go through the reference's reflective getter and setter.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.MutablePropertyReference1;

public class ReflectiveMutableProperty extends MutablePropertyReference1 {
    public ReflectiveMutableProperty(Class clazz, String name, String signature, int flags) {
        super(CallableReference.NO_RECEIVER, clazz, name, signature, flags);
    }

    @Override
    public Object get(Object target) {
        return this.getGetter().call(target);
    }

    @Override
    public void set(Object target, Object value) {
        this.getSetter().call(target, value);
    }
}
