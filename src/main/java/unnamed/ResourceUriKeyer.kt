package unnamed

import coil3.Uri
import coil3.key.Keyer
import coil3.request.Options

/**
 * Cache key for android.resource URIs that includes the night-mode bits of the current configuration.
 */
class ResourceUriKeyer : Keyer<Any> {
    override fun key(data: Any, options: Options): String? {
        val uri = data as Uri
        // Returning null means no key for non-resource URIs.
        if (uri.scheme != "android.resource") {
            return null
        }
        // 0x30 masks the night-mode bits of uiMode, so light and dark resources get separate keys.
        val mode = options.context.resources.configuration.uiMode and 0x30
        return "$uri:$mode"
    }
}
