package unnamed

class DoubleLiteral(createValue: Double) : ConstantValue<Double>(createValue) {
    override fun evaluate(module: ModuleDescriptor): KotlinType =
            module.getBuiltIns().getPrimitiveType(PrimitiveType.DOUBLE)

    override fun toString(): String = "$value.toDouble()"
}
