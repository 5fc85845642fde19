/*
 * Produces JVM descriptor strings through one abstract method. Subclasses wrap a metadata method
 * signature, a reflected method, a constructor, or all declared methods of a class.
 */
package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature

/**
 * Describes a JVM member signature as a descriptor string.
 */
abstract class MemberSignature {
    abstract fun descriptor(): String

    class DescribedMemberSignature(
        val member: JvmMemberSignature.Method
    ) : MemberSignature() {

        /**
         * asString is computed once at construction, and descriptor() returns the stored string.
         */
        val descriptor: String = member.asString()

        override fun descriptor(): String = descriptor
    }

    class DescribedMemberSignatureAlt(
        val member: JvmMemberSignature.Method
    ) : MemberSignature() {

        val descriptor: String = member.asString()

        override fun descriptor(): String = descriptor
    }

    class MethodSignature(val method: Method) : MemberSignature() {
        override fun descriptor(): String = MethodDescriptors.of(method)
    }

    class ConstructorSignature(val constructor: Constructor<*>) : MemberSignature() {
        /**
         * Each parameter type is rendered by ClassToText and joined with no separator inside
         * "<init>(" and ")V"; a no-argument constructor gives "<init>()V".
         */
        override fun descriptor(): String =
            constructor.parameterTypes.joinToString("", "<init>(", ")V", transform = ClassToText)
    }

    class ClassMethodsSignature(klass: Class<*>) : MemberSignature() {

        /**
         * Declared methods are sorted by name with MethodNameComparator, because reflection does
         * not guarantee their order.
         */
        val methods: List<Method> = klass.declaredMethods.sortedWith(MethodNameComparator())

        /**
         * Each sorted method is rendered by MethodToText and wrapped in the same "<init>(" ...
         * ")V" form.
         */
        override fun descriptor(): String =
            methods.joinToString("", "<init>(", ")V", transform = MethodToText)
    }
}

/**
 * Orders methods by their names.
 */
class MethodNameComparator<T> : Comparator<T> {
    /**
     * Both arguments are cast to Method. Equal names compare as 0, and the stable sort keeps
     * overloads in their incoming order.
     */
    override fun compare(first: T, second: T): Int =
        compareValues((first as Method).name, (second as Method).name)
}
