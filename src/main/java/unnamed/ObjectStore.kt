/*
 * Each key maps to a file of that name in dir, and JsonHelper does the reading and writing.
 * instance() gives one shared store under files/objects, built on first use.
 */
package unnamed

import flipboard.service.FlipboardManager
import java.io.File

/** Objects kept across launches as JSON files under the app's files directory, one per key. */
class ObjectStore(private val dir: File) {
    fun <T> put(value: T, key: String) {
        JsonHelper.writeFile(value, File(dir, key))
    }

    /** The object stored under [key], or null when there is none or it does not read as [type]. */
    fun <T> get(type: Class<T>, key: String): T? {
        val file = File(dir, key)
        return if (file.exists()) JsonHelper.readFile(file, type) else null
    }

    fun remove(key: String) {
        // The boolean from delete is dropped, so removing a missing key is silently ignored.
        File(dir, key).delete()
    }

    companion object {
        private val shared by lazy { ObjectStore(File(FlipboardManager.instance.appContext.filesDir, "objects")) }

        @JvmStatic
        fun instance(): ObjectStore = shared
    }
}
