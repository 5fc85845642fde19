/*
 * Configures Json so input keys without a matching property are ignored rather than failing
 * decoding.
 */
package unnamed

import kotlinx.serialization.json.JsonBuilder

object JsonConfigInitializer : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
