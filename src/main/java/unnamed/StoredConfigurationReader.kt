package unnamed

import com.liveramp.ats.model.Configuration
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Reads the previously stored configuration file.
 *
 * @param result its value will be set to the configuration read from the file.
 */
class StoredConfigurationReader(
    val config: ConfigurationStorage,
    val result: LoadState<Configuration>,
) {

    /**
     * @see [readManifest]
     */
    suspend operator fun invoke(scope: CoroutineScope) = readManifest(scope)

    /**
     * Reads the content of the manifest file.
     * If the manifest is not present or cannot be read, the [result] property won't be changed
     * and null is returned.
     * Every stream that was opened is closed afterwards.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun readManifest(scope: CoroutineScope): Unit? {
        // Held as nullable vars outside the try so the finally block can close whichever streams
        // were opened before a failure.
        var stream: FileInputStream? = null
        var reader: InputStreamReader? = null
        var buffer: BufferedReader? = null
        try {
            stream = config.context.openFileInput("ats_on_device_liveramp.json")
            reader = InputStreamReader(stream)
            buffer = BufferedReader(reader)
            val builder = StringBuilder()

            // Only the first line of the file is read.
            val line = buffer.readLine()
            // Copies the line char by char; if the file is empty, readLine returns null and
            // iterating it throws, which the generic catch turns into a null return.
            for (i in line) {
                builder.append(i)
            }

            // Lenient parsing accepts loosely formatted JSON; a literal "null" in the file sets
            // result to null rather than leaving it unchanged.
            result.value = Json { isLenient = true }.decodeFromString(
                Configuration.serializer().nullable,
                builder.toString()
            )
            return Unit
        } catch (e: FileNotFoundException) {
            AppLogger.logInfo(
                scope,
                "Configuration file not found because SDK " +
                        "is started for the first time."
            )
            // A missing file is expected on first start, so it is logged as info rather than as an
            // error.
            return null
        } catch (e: IOException) {
            AppLogger.logSevere(scope, "Error reading stored configuration.")
            return null
        } catch (e: Exception) {
            AppLogger.logSevere(scope, "Configuration reading failed.")
            return null
        } finally {
            // Closed inner to outer; closing an already closed stream is harmless, so every opened
            // layer is released.
            stream?.close()
            reader?.close()
            buffer?.close()
        }
    }
}
