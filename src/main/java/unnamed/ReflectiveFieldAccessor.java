/*
 * A property reference that reads a value by calling its getter on the given object. One
 * constructor binds no receiver (CallableReference.NO_RECEIVER); the other binds the receiver
 * passed in.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;

public class ReflectiveFieldAccessor
extends ReflectivePropertyReference {
    public ReflectiveFieldAccessor(Class clazz, String string, String string2, int n) {
        super(CallableReference.NO_RECEIVER, clazz, string, string2, n);
    }

    @Override
    public Object get(Object object) {
        return this.getGetter().call(object);
    }

    public ReflectiveFieldAccessor(Object receiver, Class clazz, String string, String string2, int n) {
        super(receiver, clazz, string, string2, n);
    }
}
