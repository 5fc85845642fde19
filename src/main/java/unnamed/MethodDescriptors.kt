/*
 * Builds JVM method descriptors from the method name, then each parameter type's descriptor from
 * ReflectClassUtilKt.getDesc (through ClassToText) inside parentheses, then the return type's.
 * MethodToText gives only that last part.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

/** JVM descriptors of methods, e.g. "getName()Ljava/lang/String;". */
object MethodDescriptors {
    /**
     * For String.indexOf(String, int) this gives indexOf(Ljava/lang/String;I)I.
     */
    fun of(method: Method): String =
        method.name + method.parameterTypes.joinToString("", "(", ")", transform = ClassToText) +
            ReflectClassUtilKt.getDesc(method.returnType)
}

/** The JVM descriptor of a class, e.g. "I" or "Ljava/lang/String;". */
object ClassToText : (Class<*>) -> CharSequence {
    override fun invoke(klass: Class<*>): CharSequence = ReflectClassUtilKt.getDesc(klass)
}

/** The JVM descriptor of a method's return type. */
object MethodToText : (Method) -> CharSequence {
    override fun invoke(method: Method): CharSequence = ReflectClassUtilKt.getDesc(method.returnType)
}
