/*
 * A shared SLF4J logger named for the Ktor client's default-transformers plugin.
 */
package unnamed

import org.slf4j.Logger
import org.slf4j.LoggerFactory

val defaultTransformersKey: Logger =
    LoggerFactory.getLogger("io.ktor.client.plugins.defaultTransformers")
