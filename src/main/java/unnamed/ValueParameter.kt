package unnamed

class ValueParameter<Target>(
    private val property: PropertyAccessor,
    val index: Int,
    // The maximum accepted value
    val maxValue: Int,
    converterSource: Converters.IntConverter?,
    flags: Int,
) : ParameterBase() {
    override val name: String = property.property.name

    // Bit 0x10 of flags leaves the default value out, bit 0x20 the converter
    private val defaultValue: Int? = if ((flags and 0x10) != 0) null else 0

    @Suppress("UNCHECKED_CAST")
    private val converter: FieldConverter<Target>? =
        (if ((flags and 0x20) != 0) null else converterSource) as FieldConverter<Target>?

    // Number of decimal digits of maxValue
    val maxDigits: Int = when {
        maxValue < 10 -> 1
        maxValue < 100 -> 2
        maxValue < 1000 -> 3
        else -> Requirements.fail(Messages.between(maxValue, "Max value ", " is too large"))
    }

    override fun accessor(): ResultSupplier<Target, Int> = property

    override fun valueConverter(): FieldConverter<Target>? = converter

    override fun getDefaultValue(): Int? = defaultValue
}
