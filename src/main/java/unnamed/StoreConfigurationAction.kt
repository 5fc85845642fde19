/*
 * Serializes the configuration to JSON and writes it as UTF-8 to a private app file, overwriting
 * earlier contents.
 */
package unnamed

import android.content.Context
import com.liveramp.ats.model.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import java.io.FileOutputStream

internal class StoreConfigurationAction(
    private val scope: CoroutineScope,
    private val configuration: Configuration,
    private val storage: ConfigurationStorage
) {
    suspend operator fun invoke() {
        var outputStream: FileOutputStream? = null
        // Any failure in encoding, opening or writing is logged and swallowed, so the caller can't
        // tell success from failure.
        try {
            val bytes = Json.encodeToString(Configuration.serializer().nullable, configuration)
                .toByteArray(Charsets.UTF_8)
            outputStream = storage.context.openFileOutput("ats_on_device_liveramp.json", Context.MODE_PRIVATE)
            outputStream.write(bytes)
            AppLogger.logInfo(scope, "Configuration stored successfully.")
        } catch (e: Exception) {
            AppLogger.logSevere(scope, "Configuration saving failed.")
        } finally {
            // Runs on both paths; the stream is still null if encoding or opening failed.
            outputStream?.close()
        }
    }
}
