/*
 * Allocator that creates instances by invoking the stored reflective method on the stored
 * instance, passing the requested class.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionAllocator extends xzc {
    public final Method method;
    public final Object instance;

    public ReflectionAllocator(Method method, Object instance) {
        this.method = method;
        this.instance = instance;
    }

    @Override
    public final <T> T a(Class<T> type) throws IllegalAccessException, InvocationTargetException {
        // ih2.a returns a description of the problem for types it rejects. In that case i61.a is
        // called with a message, and null is returned instead of an instance.
        String problem = ih2.a(type);
        if (problem == null) {
            return (T) this.method.invoke(this.instance, type);
        }
        i61.a("UnsafeAllocator is used for non-instantiable type: ".concat(problem));
        return null;
    }
}
