package unnamed

class TypedValueAdapter (value: PropertyInfo) : WrappedValue<PropertyInfo>(value) {
    override fun evaluate(xj: ClassDescriptor3) : AbstractDescriptor
    {
        // The argument is ignored; the type always comes from the wrapped property.
        return value.getType()
    }
}
