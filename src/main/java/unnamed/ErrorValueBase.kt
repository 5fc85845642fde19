/*
 * Base for wrapped values with nothing readable: getValue always throws
 * UnsupportedOperationException. ErrorConstant wraps Unit, keeps its text in message, and
 * evaluates to an ERROR_CONSTANT_VALUE error type carrying it.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

abstract class ErrorValueBase(value: Any) : WrappedValue<Any>(value) {
    final override val getValue: Any
        get() = throw UnsupportedOperationException()

    class ErrorConstant(val message: String) : ErrorValueBase(Unit) {
        override fun evaluate(module: ModuleDescriptor): KotlinType =
            ErrorTypes.errorType(ErrorTypeKind.ERROR_CONSTANT_VALUE, message)

        override fun toString(): String = message
    }
}
