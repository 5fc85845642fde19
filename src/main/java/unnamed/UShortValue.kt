package unnamed

class UShortValue(value: Short) : ConstantValue<Short>(value) {
    override fun castToIntegerValueType(module: TypeModule): AbstractDescriptor {
        val builtInSymbol = ClassResolutionKt.findClassDescriptor(module, BuiltInClassNames.instance.uShort)
        val defaultType = builtInSymbol?.defaultType
        if (defaultType != null) {
            return defaultType
        }
        // If the module has no UShort class, an error type is returned instead of null.
        return ErrorTypes.errorType(ErrorKind.NOT_FOUND_UNSIGNED_TYPE, "UShort")
    }

    override fun toString(): String {
        // Renders as Kotlin source. For example, 5 becomes "5.toUShort()".
        return "$value.toUShort()"
    }
}
