/*
 * Passes loaded dynamic-strings bytes, the file name and the write-to-disk flag to a
 * DynamicStringsLoader run through FlipboardManager.runInBackground. Load errors are only logged.
 */
package flipboard.service

import android.util.Log

import unnamed.DynamicStringsLoader
import unnamed.Logger
import unnamed.Strings

internal class DynamicStringsLoadCallback constructor(private val service: FlipboardManager) : CachedResource.ResourceListener {
    override fun onData(allowWriteToDisk: Boolean, data: ByteArray, fileName: String) {
        FlipboardManager.runInBackground { DynamicStringsLoader(service, fileName, allowWriteToDisk, data).invoke() }
    }

    override fun onError2(errorMessage: String) {
        val log = service.log
        if (log.enabled) {
            Log.w(
                if (log == Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", log.name),
                "fail loading dynamicStrings: $errorMessage"
            )
        }
    }
}
