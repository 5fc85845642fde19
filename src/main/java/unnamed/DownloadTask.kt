/*
 * Downloads the URL given to the constructor into a file on an AsyncTask background thread, then
 * reports success to a callback on the main thread. doInBackground delegates to download, which
 * returns true, false, or null when the crash-shield handler intercepts a Throwable. onPostExecute
 * calls the callback only for a true result. Every entry point first asks the crash-shield handler
 * whether this object is already marked as crashing, and if so it returns without doing any work.
 */
package unnamed

import android.os.AsyncTask
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class DownloadTask(val url: String, val file: File, val callback: DownloadCallback) : AsyncTask<String, Void, Boolean>() {

    interface DownloadCallback {
        fun onDownloaded(file: File?)
    }

    public override fun doInBackground(vararg params: String?): Boolean? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        return try {
            // The URL is read from the url property, so the params passed in here do not change
            // what is fetched.
            download(*params)
        } catch (ex: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(ex, this)
            null
        }
    }

    fun download(vararg params: String?): Boolean? {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        return try {
            try {
                val myurl = URL(this.url)
                val connection = myurl.openConnection()
                // The URL is opened twice. This first connection is used only to read the declared
                // content length. The data itself is read from a separate openStream call below.
                val len = connection.contentLength
                // A length of -1 means the server did not declare one. In that case the download
                // is refused and nothing is written. A length of 0 skips the copy loop and leaves
                // an empty file, but still returns true.
                if (len < 0) {
                    return false
                }
                val datain = DataInputStream(myurl.openStream())
                datain.use {
                    val dataout = DataOutputStream(FileOutputStream(file))
                    try {
                        dataout.use {
                            val buffer = ByteArray(8192)
                            // Exactly len bytes are copied, in chunks of at most 8192. For
                            // example, a len of 20000 is copied as 8192, 8192 and 3616. If the
                            // stream ends early, readFully throws an EOFException.
                            var remaining = len
                            while (remaining > 0) {
                                val count = minOf(buffer.size, remaining)
                                datain.readFully(buffer, 0, count)
                                dataout.write(buffer, 0, count)
                                remaining -= count
                            }
                            dataout.flush()
                        }
                    } catch (e: Exception) {
                        // A partially written file is removed before the exception is rethrown.
                        // The outer catch then turns the exception into false.
                        file.delete()
                        throw e
                    }
                }
                true
            } catch (e: Exception) {
                false
            }
        } catch (ex: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(ex, this)
            null
        }
    }

    public override fun onPostExecute(result: Boolean?) {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            // A null result, which comes from a shielded failure, makes the !! throw. The outer
            // catch passes that exception to the handler, so the callback does not run.
            val success = result!!
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this) && success) {
                try {
                    callback.onDownloaded(file)
                } catch (ex: Throwable) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(ex, this)
                }
            }
        } catch (ex: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(ex, this)
        }
    }
}
