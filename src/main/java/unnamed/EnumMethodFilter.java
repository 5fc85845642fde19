/*
 * Predicate over reflected Methods of the class held by a ClassHandle. Synthetic methods always
 * fail. For enum classes, a name and parameter check also excludes the built-in accessors, and
 * every other method passes.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;
import kotlin.jvm.functions.Function1;

public final class EnumMethodFilter implements Function1
{
    public final ClassHandle owner;
    
    public EnumMethodFilter(final ClassHandle owner) {
        this.owner = owner;
    }
    
    // Accepts non-synthetic methods, leaving out values() and valueOf(String) of enums
    @Override
    public final Object invoke(final Object o) {
        final Method method = (Method)o;
        boolean accepted = false;
        if (!method.isSynthetic()) {
            // The enum test looks at the owner's class, not the method's declaring class, so
            // methods are judged by the class being scanned.
            if (this.owner.javaClass.isEnum()) {
                final String name = method.getName();
                boolean isEnumAccessor;
                if (Assertions.areEqual(name, "values")) {
                    final Class[] parameterTypes = method.getParameterTypes();
                    parameterTypes.getClass();
                    // Only the no-argument form counts as the accessor. For example, a declared
                    // values(int) is still accepted.
                    if (parameterTypes.length == 0) {
                        isEnumAccessor = true;
                    }
                    else {
                        isEnumAccessor = false;
                    }
                }
                else if (Assertions.areEqual(name, "valueOf")) {
                    // Only a single String parameter matches, so valueOf(String, int) or
                    // valueOf(Object) is still accepted.
                    isEnumAccessor = Arrays.equals(method.getParameterTypes(), new Class[] { String.class });
                }
                else {
                    isEnumAccessor = false;
                }
                if (!isEnumAccessor) {
                    accepted = true;
                }
            }
            else {
                accepted = true;
            }
        }
        // The primitive result is boxed to Boolean to serve as the Function1 return value.
        return accepted;
    }
}
