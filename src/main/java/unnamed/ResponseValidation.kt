package unnamed

import kotlin.reflect.typeOf

object ResponseValidation {
    @JvmField
    val VALIDATE_MARK_KEY: AttributeKey<Unit> = AttributeKey(
        "ValidateMark",
        TypeInfo(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })
    )

    @JvmField
    val PLUGIN_KEY: LoggerMarker = LoggerFactory.getLogger("io.ktor.client.plugins.DefaultResponseValidation")
}
