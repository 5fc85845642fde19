/*
 * Holds two shared keys: a coroutine name used as a call-context marker and a Ktor attribute key
 * typed for HttpClientConfig with a star projection.
 */
package unnamed

import io.ktor.client.HttpClientConfig
import io.ktor.util.AttributeKey
import io.ktor.util.reflect.TypeInfo
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.CoroutineName

internal object CallContextKeys {
    val CALL_CONTEXT_KEY = CoroutineName("call-context")
    val CLIENT_CONFIG_KEY: AttributeKey<HttpClientConfig<*>>

    init {
        val type = Reflection.getOrCreateKotlinClass(HttpClientConfig::class.java)
        var kotlinType: KType? = null
        try {
            // If building the star-projected Kotlin type throws, the key's TypeInfo carries only
            // the class and a null Kotlin type.
            kotlinType = Reflection.typeOf(HttpClientConfig::class.java, KTypeProjection.STAR)
        } catch (e: Throwable) {
            // the Kotlin type stays unset when it cannot be resolved
        }
        CLIENT_CONFIG_KEY = AttributeKey("client-config", TypeInfo(type, kotlinType))
    }
}
