/*
 * Wraps a java.lang.reflect.Type, with equality, hash code and text all derived from reflectType
 * alone. findAnnotation returns the first annotation whose settings path equals the given path, or
 * null when none match.
 */
package unnamed

import java.lang.reflect.Type

abstract class ReflectType : AnnotatedType {
    abstract val reflectType: Type

    final override fun equals(other: Any?): Boolean {
        return other is ReflectType && reflectType == other.reflectType
    }

    final override fun hashCode(): Int = reflectType.hashCode()

    final override fun toString(): String = javaClass.name + ": " + reflectType

    override fun findAnnotation(path: NodePath): Factory? {
        for (element in annotations) if (element.settings.toPath() == path) return element
        return null
    }
}
