/*
 * Wraps a record-component object and reads its accessor method and its type by reflection. Both
 * methods share one lookup of getType and getAccessor, cached in RecordComponentReflection.cache
 * on first use. If either method is missing, a null pair is cached, so later calls throw
 * NoSuchMethodError without repeating the lookup.
 */
package unnamed

import java.lang.reflect.Member
import java.lang.reflect.Method

class ReflectedProperty(val receiver: Any) : ReflectionBase(), JavaProperty {

    override fun getJavaMember(): Member {
        var methods = RecordComponentReflection.cache
        if (methods == null) {
            // The methods are looked up on the class of the first receiver seen, and every later
            // receiver reuses them.
            val componentClass = receiver.javaClass
            methods = try {
                RecordComponentReflection.Methods(
                    componentClass.getMethod("getType"),
                    componentClass.getMethod("getAccessor")
                )
            } catch (e: NoSuchMethodException) {
                RecordComponentReflection.Methods(null, null)
            }
            RecordComponentReflection.cache = methods
        }
        // The accessor result is cast to Method; a null accessor entry throws instead of
        // returning.
        val accessor = methods.accessorMethod?.let { it.invoke(receiver) as Method }
        return accessor ?: throw NoSuchMethodError("Can't find `getAccessor` method")
    }

    override fun getType(): ReflectType {
        var methods = RecordComponentReflection.cache
        if (methods == null) {
            val componentClass = receiver.javaClass
            methods = try {
                RecordComponentReflection.Methods(
                    componentClass.getMethod("getType"),
                    componentClass.getMethod("getAccessor")
                )
            } catch (e: NoSuchMethodException) {
                RecordComponentReflection.Methods(null, null)
            }
            RecordComponentReflection.cache = methods
        }
        // The component type is cast to Class and wrapped in ReflectClassType.
        val type = methods.typeMethod?.let { it.invoke(receiver) as Class<*> }
                ?: throw NoSuchMethodError("Can't find `getType` method")
        return ReflectClassType(type)
    }
}
