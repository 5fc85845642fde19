package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class DoubleLiteral(createValue: Double) : WrappedValue<Double>(createValue) {
    override fun evaluate(module: ModuleDescriptor): KotlinType =
            module.getBuiltIns().getPrimitiveKotlinType(PrimitiveType.DOUBLE)

    override fun toString(): String = "$value.toDouble()"
}
