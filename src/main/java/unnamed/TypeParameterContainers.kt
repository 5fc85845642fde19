/*
 * Looks up the reflection container for a class descriptor through its Java class's Kotlin class.
 * If that is missing, it reports a failure with the descriptor's name and returns null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

object TypeParameterContainers {
    @JvmStatic
    fun findTypeParameterContainer(descriptor: ClassDescriptor): ClassDescriptor2<*>? {
        // The nullable cast turns a missing Java class into null rather than a cast error.
        val container = descriptor.getJavaClass()?.kotlin as ClassDescriptor2<*>?
        if (container != null) {
            return container
        }
        ReflectionFailures.fail(descriptor.displayName(), "Type parameter container is not resolved: ")
        return null
    }
}
