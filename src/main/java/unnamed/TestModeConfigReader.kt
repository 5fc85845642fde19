/*
 * Builds a coroutine block that reads a bundled JSON asset and stores the decoded configuration,
 * or null for a JSON null, in configRef.
 */
package unnamed

import com.liveramp.ats.model.Configuration
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

fun readConfiguration(
    storage: JsonFactory,
    configRef: MutableHolder<Configuration?>
): suspend CoroutineScope.() -> Unit? = {
    var reader: BufferedReader? = null
    try {
        reader = storage.context.assets.open("ats_on_device_liveramp.json").bufferedReader()
        val content = reader.use { it.readText() }
        configRef.value =
            buildJson(JsonConfigInitializer).decodeFromString(
                nullable(Configuration.serializer()),
                content
            )
        // The block yields Unit on success and null on any failure after logging it, leaving
        // configRef unchanged in that case.
        Unit
    } catch (e: FileNotFoundException) {
        // This handler must come before the IOException one, since FileNotFoundException is its
        // subclass; a missing asset is logged only as information.
        AppLogger.logInfo(this, "File reading failed because there's no stored file.")
        null
    } catch (e: IOException) {
        AppLogger.logSevere(this, "Error reading stored file.")
        null
    } catch (e: Exception) {
        AppLogger.logSevere(this, "File reading failed.")
        null
    } finally {
        reader?.close()
    }
}
