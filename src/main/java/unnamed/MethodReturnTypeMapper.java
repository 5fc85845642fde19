/*
 * A function chosen by kind. RETURN_TYPE (0) maps a reflected Method to getDesc of its return
 * type. ALWAYS_TRUE, like any other nonzero kind, accepts a Name and answers true.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.lang.reflect.Method;

public final class MethodReturnTypeMapper  implements Function1 {
    public static final MethodReturnTypeMapper ALWAYS_TRUE = new MethodReturnTypeMapper(1);
    public static final MethodReturnTypeMapper RETURN_TYPE = new MethodReturnTypeMapper(0);
    public final int kind;

    public MethodReturnTypeMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Class<?> returnType = ((Method) obj).getReturnType();
                returnType.getClass();
                return kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt.getDesc(returnType);
            default:
                ((kotlin.reflect.jvm.internal.impl.name.Name) obj).getClass();
                return Boolean.TRUE;
        }
    }
}
