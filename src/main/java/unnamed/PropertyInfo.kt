package unnamed

interface PropertyInfo {
    val spec: Descriptor

    /**
     * Null when the type cannot be determined.
     */
    fun getType(): KotlinType?

    fun scopeUpdate(): ScopeUpdate

    /**
     * Null means no properties are available, as opposed to an empty map.
     */
    fun getProperties(): Map<Name, ConstantValue<*>>?
}
