package unnamed

class EnumSerializer(serialName: Name, val enumValue: Enum<*>) : SdkTask(serialName), EnumValueArgument {
    override val kotlinClass: ClassId
        get() {
            // Enum constants with a body are subclasses of their enum; use the enclosing enum class then.
            var classType: Class<*> = enumValue.javaClass
            if (!classType.isEnum) {
                classType = classType.enclosingClass
            }
            return classType.toClassId()
        }

    /**
     * Uses Enum.name, the declared constant name, which stays the same even if toString is
     * overridden.
     */
    override val serialName: Name
        get() = Name.identifier(enumValue.name)
}
