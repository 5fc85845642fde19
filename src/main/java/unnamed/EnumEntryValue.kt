package unnamed

class EnumEntryValue(
    val classId: ClassId,
    val entryName: Name,
) : WrappedValue<Pair<ClassId, Name>>(Pair(classId, entryName)) {

    /**
     * Yields an error type carrying the class and entry names when the class is missing or not an
     * enum.
     */
    override fun evaluate(module: ModuleDescriptor): ParameterizedType2 =
        resolveClass(module, classId)?.takeIf { DescriptorChecks.isKind(it, ClassKind.ENUM_CLASS) }?.defaultType
            ?: errorType(ErrorTypeKind.ERROR_ENUM_TYPE, classId.toString(), entryName.identifier)

    override fun toString(): String {
        return "${classId.asString()}.$entryName"
    }

}
