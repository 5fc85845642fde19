/*
 * Resolves the HTTP client engine factory once, when the object first initializes, by taking the
 * first container from a list that holds only the OkHttp container.
 */
package unnamed

import io.ktor.client.HttpClientEngineContainer
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttpEngineContainer
import java.util.Arrays
import java.util.ServiceConfigurationError

internal object HttpClientEngineLoader {
    public val engine: HttpClientEngineFactory<*> = findEngine()

    private fun findEngine(): HttpClientEngineFactory<*> {
        val containers = try {
            Arrays.asList<HttpClientEngineContainer>(OkHttpEngineContainer()).iterator()
        } catch (cause: Throwable) {
            // Any failure while building the container list is rethrown as
            // ServiceConfigurationError, keeping the original cause.
            throw ServiceConfigurationError(cause.message, cause)
        }

        return containers.asSequence().firstOrNull()?.factory
            ?: error("Failed to find HTTP client engine implementation: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html")
    }
}
