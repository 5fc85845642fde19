/*
 * Tree of JVM descriptor types where an array nests its element type, so int[][] is an Array of an
 * Array of an int Primitive.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/** A JVM type as written in a descriptor: a primitive (null for void), an array, or an object type. */
sealed class TypeDescriptor {
    class Primitive(val type: JvmPrimitiveType?) : TypeDescriptor()

    class Array(val element: TypeDescriptor) : TypeDescriptor()

    class ObjectType(val name: String) : TypeDescriptor()
}
