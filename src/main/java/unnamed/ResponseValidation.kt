/*
 * Provides a Unit-typed attribute key for marking validation, and a logger under Ktor's default
 * response validation name.
 */
package unnamed

import kotlin.reflect.typeOf
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object ResponseValidation {
    /**
     * If typeOf throws, the TypeInfo keeps the class with a null type.
     */
    @JvmField
    val VALIDATE_MARK_KEY: AttributeKey<Unit> = AttributeKey(
        "ValidateMark",
        TypeInfo(Unit::class, try { typeOf<Unit>() } catch (e: Throwable) { null })
    )

    @JvmField
    val PLUGIN_KEY: Logger = LoggerFactory.getLogger("io.ktor.client.plugins.DefaultResponseValidation")
}
