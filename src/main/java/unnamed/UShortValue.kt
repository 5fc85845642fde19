/*
 * Wraps a Short constant typed as UShort. evaluate returns the default type of the UShort class
 * found in the module, falling back to a NOT_FOUND_UNSIGNED_TYPE error type when the class or its
 * type is missing. toString renders, for example, -1 as "-1.toUShort()".
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

class UShortValue(value: Short) : WrappedValue<Short>(value) {
    override fun evaluate(module: ModuleDescriptor): KotlinType {
        val builtInSymbol = findClassDescriptor(module, StandardNames.FqNames.uShort)
        val defaultType = builtInSymbol?.defaultType
        if (defaultType != null) {
            return defaultType
        }
        return ErrorTypes.errorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UShort")
    }

    override fun toString(): String {
        return "$value.toUShort()"
    }
}
