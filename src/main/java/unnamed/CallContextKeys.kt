package unnamed

internal object CallContextKeys {
    val CALL_CONTEXT_KEY = CoroutineLabel("call-context")
    val CLIENT_CONFIG_KEY: TypedAttributeKey<PluginRegistry<*>>

    init {
        // The Java class is always recorded, even when the full Kotlin type cannot be built.
        val type = ReflectionSupport.factory.kotlinClass(PluginRegistry::class.java)
        var kotlinType: KotlinTypeRef? = null
        try {
            // The star projection stands for a registry of any type argument.
            kotlinType = ReflectionSupport.typeOf(PluginRegistry::class.java, TypeProjection.STAR)
        } catch (e: Throwable) {
            // the Kotlin type stays unset when it cannot be resolved
        }
        CLIENT_CONFIG_KEY = TypedAttributeKey("client-config", TypeInfo(type, kotlinType))
    }
}
