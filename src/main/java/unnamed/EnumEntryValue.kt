/*
 * Holds a reference to one enum entry, kept as its class id and entry name and wrapped as a pair
 * value.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

class EnumEntryValue(
    val classId: ClassId,
    val entryName: Name,
) : WrappedValue<Pair<ClassId, Name>>(Pair(classId, entryName)) {

    /**
     * Looks the class up in the module and yields its default type if it is an enum class; a
     * missing or non-enum class gives an enum error type naming the class id and entry.
     */
    override fun evaluate(module: ModuleDescriptor): KotlinType =
        findClassDescriptor(module, classId)?.takeIf { it.kind == ClassKind.ENUM_CLASS }?.defaultType
            ?: ErrorTypes.errorType(ErrorTypeKind.ERROR_ENUM_TYPE, classId.toString(), entryName.identifier)

    /**
     * Renders as the class id string, a dot, then the entry name.
     */
    override fun toString(): String {
        return "${classId.asString()}.$entryName"
    }

}
