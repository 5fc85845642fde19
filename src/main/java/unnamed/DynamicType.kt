/*
 * Models a type that renders as "dynamic" and spans the lower and upper bounds taken from a
 * SchemaBuilder; it is never nullable, its delegate is the upper bound, and formatting or
 * nullability changes return the same instance.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeUtils

class DynamicType(
    builder: SchemaBuilder,
    @JvmField val delegate: TypeAttributes
) : AbstractTypeProxy(
    builder.lowerType(),
    builder.upperType()
) {

    override fun getDelegate(): BoundType = upperBound

    override fun getConstructor(): TypeAttributes = delegate
    override fun isMarkedNullable(): Boolean = false
    override fun applyFormatter(formatter: TypeFormatter): AbstractDescriptor = this
    /**
     * Only an attribute change yields a new instance, with its bounds rebuilt from the current
     * upper bound through TypeUtils.schemaBuilderOf.
     */
    override fun withAttributes(attributes: TypeAttributes): ConcreteType = DynamicType(TypeUtils.schemaBuilderOf(upperBound), attributes)
    override fun withNullability(nullable: Boolean): ConcreteType = this
    override fun renderType(settings: RenderSettings, typed: RenderSettings) = "dynamic"
    override fun applyFlexibleFormatter(formatter: TypeFormatter): ConcreteType = this
}
